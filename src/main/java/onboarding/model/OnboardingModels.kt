package onboarding.model

/** The gender choices, by the value the server stores. */
enum class Gender(val value: Int) {
    He(1),
    She(2),
    They(3),
}

/** An interest offered on the onboarding's interest step. */
class Interest(val id: String, val name: String?, val avatarUrl: String?, val coverUrl: String?)
