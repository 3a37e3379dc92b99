/*
 * Declares a header part that renders itself as a URI parameter string and loads its fields from a
 * JSON object.
 */
package kr.co.eltarex.http;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpUserMessageHeader {

	public String getUriParam() throws URISyntaxException, UnsupportedEncodingException;
	public void readToHttp(JSONObject jo) throws JSONException;
	
}
