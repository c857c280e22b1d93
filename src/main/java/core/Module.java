/*
 * The default inPinHasChanged ignores every pin change until a subclass overrides it.
 */
package core;

/**
 * The container of a module's pins. A module reacts to its pins by overriding inPinHasChanged.
 */
public class Module {

   public void inPinHasChanged(pins.InPin pin) {
   }
}
