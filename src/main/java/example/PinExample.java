/*
 * Needs at least one argument, because args[0] holds the pin's JSON settings. Each later argument
 * is parsed as an int and set on the pin. The action collects every value the pin passes on, and
 * one line is printed per sensitivity mode.
 */
package example;

import java.util.ArrayList;
import java.util.List;

import JSON.JsonObjectValue;
import pins.MultiSensitiveInPin;
import pins.MultiSensitiveInPin.SensitivityMode;

/**
 * Loads a pin from the JSON text in the first argument, drives it with the other arguments in each
 * sensitivity mode, and prints what it forwards.
 */
public class PinExample {

   public static void main(String[] args) throws Exception {
      List<Integer> forwarded = new ArrayList<>();
      MultiSensitiveInPin pin = new MultiSensitiveInPin(new core.Module(),
         new JsonObjectValue(args[0]), p -> forwarded.add(p.getPinValue()));
      for (SensitivityMode mode : SensitivityMode.values()) {
         pin.resetSim();
         // resetSim must come first, because the tests expect it to put the pin back in
         // level-sensitive mode.
         pin.setSensitivityMode(mode);
         // Cleared after the mode is set, so a value forwarded by the mode switch itself is not
         // printed.
         forwarded.clear();
         for (int i = 1; i < args.length; i++) {
            pin.setPinValue(Integer.parseInt(args[i]));
         }
         System.out.println(pin.getName() + ": " + pin.getPinType() + ": " + forwarded);
      }
   }
}
