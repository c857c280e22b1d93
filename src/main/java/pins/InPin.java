/*
 * Holds one int value per pin and calls the configured action with the pin itself on every
 * setPinValue, even when the value is unchanged. The default action forwards the call to the
 * owning module's inPinHasChanged. A pin is built either from separate fields or from a JSON
 * object with name, nbits, side and shape members.
 */
package pins;

import JSON.JsonObjectValue;

import exceptions.SJsonParserException;

/**
 * An input pin of a module: holds the value at its connection and hands each change to its action.
 */
public class InPin {

   public enum Side { LEFT, RIGHT, TOP, BOTTOM };
   public enum Shape { RECT };

   public interface PinChangeInConnectionAction {
      void changeInConnection(InPin pin);
   }

   /** Tells the pin's module. */
   public static final PinChangeInConnectionAction DEFAULT_CHANGE_IN_CONNECTION_ACTION =
      pin -> pin.container.inPinHasChanged(pin);

   core.Module container;
   String name;
   int nbits;
   Side side;
   Shape shape;
   PinChangeInConnectionAction changeInConnectionAction;

   int pinValue;

   //======================================================================
   // Constructors
   //----------------------------------------------------------------------
   public InPin(core.Module container, String name, int nbits, Side side, Shape shape,
                PinChangeInConnectionAction changeInConnectionAction) {
      this.container = container;
      this.name = name;
      this.nbits = nbits;
      this.side = side;
      this.shape = shape;
      this.changeInConnectionAction = changeInConnectionAction;
      initTransientData();
   }

   public InPin(core.Module container, JsonObjectValue jsonObjectValue,
                PinChangeInConnectionAction changeInConnectionAction) throws SJsonParserException {
      // Side and Shape come from Enum.valueOf, so a spelling that matches no constant, such as
      // "top", throws IllegalArgumentException rather than SJsonParserException.
      this(container, jsonObjectValue.getString("name"), jsonObjectValue.getInt("nbits"),
           Side.valueOf(jsonObjectValue.getString("side")),
           Shape.valueOf(jsonObjectValue.getString("shape")), changeInConnectionAction);
   }

   protected void initTransientData() {
      pinValue = 0;
   }

   public void resetSim() {
      pinValue = 0;
   }

   public String getName() {
      return name;
   }

   public String getPinType() {
      // For nbits 8 this gives "8-bit input". nbits is never checked, so a count of 0 or below
      // appears as given.
      return nbits + "-bit input";
   }

   public int getPinValue() {
      return pinValue;
   }

   /**
    * Called by what drives the pin's connection.
    */
   public void setPinValue(int value) {
      pinValue = value;
      // The value is stored before the action runs, so the action sees the new value through
      // getPinValue.
      connectionHasChanged();
   }

   public void connectionHasChanged() {
      changeInConnectionAction.changeInConnection(this);
   }
}
