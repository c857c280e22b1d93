/*
 * Tests for MultiSensitiveInPin that record every value the pin forwards through its action. They
 * check what each sensitivity mode forwards, that the default action reaches the module, loading
 * from JSON and its errors, and how mode changes and resetSim behave.
 */
package pins;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import JSON.JsonObjectValue;
import exceptions.SJsonParserException;
import pins.MultiSensitiveInPin.SensitivityMode;

public class MultiSensitiveInPinTest {

   /**
    * JUnit 4 creates a new test instance for each test method, so forwarded and pin start empty
    * and at zero in every test.
    */
   List<Integer> forwarded = new ArrayList<>();
   MultiSensitiveInPin pin =
      new MultiSensitiveInPin(new core.Module(), "d", 8, p -> forwarded.add(p.getPinValue()));

   void drive(int... values) {
      for (int value : values) pin.setPinValue(value);
   }

   @Test
   public void levelSensitiveForwardsEveryValue() {
      drive(3, 3, 0);
      // In the default level-sensitive mode every write is forwarded, including the repeated 3.
      assertEquals(List.of(3, 3, 0), forwarded);
   }

   @Test
   public void defaultActionTellsTheModule() {
      List<InPin> told = new ArrayList<>();
      core.Module module = new core.Module() {
         public void inPinHasChanged(InPin pin) { told.add(pin); }
      };
      MultiSensitiveInPin clk = new MultiSensitiveInPin(module, "clk", 1);
      clk.setPinValue(1);
      assertEquals(List.of(clk), told);
   }

   @Test
   public void loadsFromJson() throws SJsonParserException {
      MultiSensitiveInPin loaded = new MultiSensitiveInPin(new core.Module(),
         new JsonObjectValue("{\"name\":\"clk\",\"nbits\":1,\"side\":\"TOP\",\"shape\":\"RECT\"}"));
      assertEquals("clk", loaded.getName());
      assertEquals("1-bit input, level-sensitive", loaded.getPinType());
      assertThrows(SJsonParserException.class, () -> new MultiSensitiveInPin(new core.Module(),
         new JsonObjectValue("{\"name\":\"clk\",\"side\":\"TOP\",\"shape\":\"RECT\"}")));
      assertThrows(SJsonParserException.class, () -> new JsonObjectValue("[1]"));
   }

   @Test
   public void risingEdgeForwardsEachRisingEdgeOnce() {
      pin.setSensitivityMode(SensitivityMode.RISING_EDGE);
      drive(3, 3, 0, 0, 5);
      // Starting from 0, the first 3 goes up and is forwarded. The second 3 and both 0s are not
      // rises, and 5 goes up from 0.
      assertEquals(List.of(3, 5), forwarded);
   }

   @Test
   public void fallingEdgeForwardsEachFallingEdgeOnce() {
      pin.setSensitivityMode(SensitivityMode.FALLING_EDGE);
      drive(0, 3, 0, 0, 5, 0);
      // Starting from 0, the first 0 is unchanged and 3 rises. The next 0 falls, the repeated 0
      // does not, 5 rises and the last 0 falls, so two zeros are forwarded.
      assertEquals(List.of(0, 0), forwarded);
   }

   @Test
   public void setSensitivityModeActsOnPresentValue() {
      pin.setSensitivityMode(SensitivityMode.FALLING_EDGE);
      drive(4);
      assertEquals("8-bit input, falling edge-triggered", pin.getPinType());
      pin.setSensitivityMode(SensitivityMode.LEVEL_SENSITIVE);
      // Switching to level-sensitive forwards the present 4 at once, although falling-edge mode
      // forwarded nothing when 4 rose.
      assertEquals(List.of(4), forwarded);
   }

   @Test
   public void resetSimReturnsToLevelSensitiveAndZero() {
      pin.setSensitivityMode(SensitivityMode.RISING_EDGE);
      drive(5);
      pin.resetSim();
      assertTrue(pin.isLevelSensitive());
      assertEquals(0, pin.getPinValue());
   }
}
