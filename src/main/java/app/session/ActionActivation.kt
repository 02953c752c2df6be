/*
 * Pairs an optional in-app action processor with a flag that turns activations on or off.
 */
package app.session

import app.inapp.processor.InAppActionProcessor

class ActionActivation(val action: InAppActionProcessor?, val activationsEnabled: Boolean)
