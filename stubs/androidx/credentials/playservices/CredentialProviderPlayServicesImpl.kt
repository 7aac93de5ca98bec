// Stand-in for the Play services credential provider (a sign-in service, not rebuilt here): only the two
// callbacks that TaskRunner's kinds 16 and 17 run, each handing its error to the caller's callback.
package androidx.credentials.playservices

import kotlin.jvm.internal.Ref

class CredentialProviderPlayServicesImpl {
    companion object {
        @JvmStatic
        fun `$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(callback: q0.e_2?, e: Exception?) {
            callback!!.onError(e)
        }

        @JvmStatic
        fun `$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(callback: q0.e_2?, error: Ref.ObjectRef<*>?) {
            callback!!.onError(error!!.element)
        }
    }
}
