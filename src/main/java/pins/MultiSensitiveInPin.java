/*
 * Passes connection changes on to the inherited input-pin handling in one of three ways: on every
 * change, only on a zero-to-nonzero transition of the pin value, or only on a nonzero-to-zero
 * transition. The shared state is the active mode plus a flag recording whether the last value
 * seen was zero. Both are reset by initTransientData and resetSim, using
 * getInitialSensitivityMode, which subclasses can override. connectionHasChanged checks the mode,
 * updates the flag and decides whether to call the superclass version. setSensitivityMode calls it
 * at once, so the current value is judged under the new mode.
 */
package pins;

import JSON.JsonObjectValue;

import exceptions.SJsonParserException;

public class MultiSensitiveInPin extends InPin {

   public enum SensitivityMode { LEVEL_SENSITIVE, RISING_EDGE, FALLING_EDGE };
   /**
    * Selects which changes are forwarded; it is only assigned by setSensitivityMode and the two
    * reset paths.
    */
   SensitivityMode currentSensitivityMode;

   /**
    * Starts true, so an edge-triggered pin whose first observed value is nonzero treats that value
    * as a rising edge.
    */
   boolean previousValueWasZero;

   //======================================================================
   // Constructors
   //----------------------------------------------------------------------
   public MultiSensitiveInPin(core.Module container, String name, int nbits,
                              Side side, Shape shape, 
                              PinChangeInConnectionAction changeInConnectionAction) {
      super(container, name, nbits, side, shape, changeInConnectionAction);
   }

   public MultiSensitiveInPin(core.Module container, String name, int nbits) {
      this(container, name, nbits, Side.LEFT, Shape.RECT, DEFAULT_CHANGE_IN_CONNECTION_ACTION);
   }

   public MultiSensitiveInPin(core.Module container, String name, int nbits, Side side) {
      this(container, name, nbits, side, Shape.RECT, DEFAULT_CHANGE_IN_CONNECTION_ACTION);
   }

   public MultiSensitiveInPin(core.Module container, String name, int nbits, Shape shape) {
      this(container, name, nbits, Side.LEFT, shape, DEFAULT_CHANGE_IN_CONNECTION_ACTION);
   }

   public MultiSensitiveInPin(core.Module container, String name, int nbits, Side side, Shape shape) {
      this(container, name, nbits, side, shape, DEFAULT_CHANGE_IN_CONNECTION_ACTION);
   }

   public MultiSensitiveInPin(core.Module container, String name, int nbits,
                              PinChangeInConnectionAction changeInConnectionAction) {
      this(container, name, nbits, Side.LEFT, Shape.RECT, changeInConnectionAction);
   }

   public MultiSensitiveInPin(core.Module container, 
                              JsonObjectValue jsonObjectValue,
                              PinChangeInConnectionAction changeInConnectionAction) throws SJsonParserException {
      super(container, jsonObjectValue, changeInConnectionAction);
   }

   public MultiSensitiveInPin(core.Module container, JsonObjectValue jsonObjectValue) 
      throws SJsonParserException 
   {
      this(container, jsonObjectValue, DEFAULT_CHANGE_IN_CONNECTION_ACTION);
   }
   protected void initTransientData() {
      super.initTransientData();
      // Both fields are set here as well as in resetSim, so a newly initialised pin starts in the
      // same state that a reset leaves it in.
      currentSensitivityMode = getInitialSensitivityMode();
      previousValueWasZero = true;
   }

   public void resetSim() {
      super.resetSim();
      currentSensitivityMode = getInitialSensitivityMode();
      previousValueWasZero = true;
   }

   /**
    * Default initial value of currentSensitivityMode.
    *
    * @return  LEVEL_SENSITIVE.
    */
   public SensitivityMode getInitialSensitivityMode() {
      return SensitivityMode.LEVEL_SENSITIVE;
   }

   public String getPinType() {
      // The suffix names the current mode, not the initial one, so the text changes after
      // setSensitivityMode.
      switch (currentSensitivityMode) {
         case LEVEL_SENSITIVE: 
            return super.getPinType() + ", level-sensitive"; 
         case RISING_EDGE: 
            return super.getPinType() + ", rising edge-triggered"; 
         case FALLING_EDGE: 
            return super.getPinType() + ", falling edge-triggered"; 
      }
      return "";
   }

   public boolean isLevelSensitive() {
      return currentSensitivityMode == SensitivityMode.LEVEL_SENSITIVE;
   }

   public boolean isRisingEdgeTriggered() {
      return currentSensitivityMode == SensitivityMode.RISING_EDGE;
   }

   public SensitivityMode getSensitivityMode() {
      return currentSensitivityMode;
   }

   /**
    * A null mode would make the switch in connectionHasChanged throw a NullPointerException.
    */
   public void setSensitivityMode(SensitivityMode mode) {
      currentSensitivityMode = mode;
      // Side-effect of setting the sensitivity mode: this should trigger 
      // whatever action depends on the value currently present at the pin:
      connectionHasChanged(); 
   }

   public void connectionHasChanged() {
      switch (currentSensitivityMode) {
         case LEVEL_SENSITIVE: {
            super.connectionHasChanged();
            // Every change is forwarded in this mode. The flag still tracks the value, so a later
            // switch to an edge mode compares against the real last value.
            previousValueWasZero = getPinValue() == 0;
            break;
         }
         case RISING_EDGE: {
            // Forward only when the last recorded value was zero and the pin is now nonzero;
            // clearing the flag first keeps a steady high value from firing again. Otherwise the
            // flag still follows the value, so the next edge is seen.
            if ( previousValueWasZero && getPinValue() != 0 ) {
               previousValueWasZero = false;
               super.connectionHasChanged();
            } else {
               previousValueWasZero = getPinValue() == 0;
            }
            break;
         }
         case FALLING_EDGE: {
            // This mirrors the rising case, forwarding only on a nonzero-to-zero change. For
            // values 0, 3, 5, 0, 0 it forwards once, at the first 0 after 5. The initial 0 does
            // not fire because the flag starts true.
            if ( !previousValueWasZero && getPinValue() == 0 ) {
               previousValueWasZero = true;
               super.connectionHasChanged();
            } else {
               previousValueWasZero = getPinValue() == 0;
            }
            break;
         }
      }
   }


}
