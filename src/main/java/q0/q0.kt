package q0

// The caller's callback for a credential request.
interface e_2 {
    fun onResult(result: l_2?)
    fun onError(error: Any?)
}

// A credential request's result.
class l_2
