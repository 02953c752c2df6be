/*
 * Gives each of four spots a fixed string id, read through spotId.
 */
package app.velralio

enum class VelraLioSpot(val spotId: String) {
    Content("Meal Tips Content"),
    Intro("Meal Tips Intro"),
    Learn("Meal Tips Learn"),
    Toast("Meal Tips Toast")
}
