/*
 * Wraps an org.json JSONObject and turns every JSONException, whether it comes from parsing or
 * from reading a member, into an SJsonParserException with the same message, so callers handle one
 * checked exception.
 */
package JSON;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.SJsonParserException;

/**
 * A JSON object read from text; the parsing is org.json's.
 */
public class JsonObjectValue {

   JSONObject jsonObject;

   public JsonObjectValue(String text) throws SJsonParserException {
      try {
         jsonObject = new JSONObject(text);
      } catch (JSONException e) {
         // Only the message is kept and the JSONException is not attached as a cause.
         throw new SJsonParserException(e.getMessage());
      }
   }

   public String getString(String name) throws SJsonParserException {
      try {
         return jsonObject.getString(name);
      } catch (JSONException e) {
         throw new SJsonParserException(e.getMessage());
      }
   }

   public int getInt(String name) throws SJsonParserException {
      try {
         return jsonObject.getInt(name);
      } catch (JSONException e) {
         throw new SJsonParserException(e.getMessage());
      }
   }
}
