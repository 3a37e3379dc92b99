/*
 * Declares a message that can produce its request URL, load its fields from a JSON object, and
 * report an integer type.
 */
package kr.co.eltarex.http;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpUserMessage {

	public String getRequestUrl() throws UnsupportedEncodingException, URISyntaxException;
	public void readToHttp(JSONObject jo) throws JSONException;
	public int getType();
	
}
