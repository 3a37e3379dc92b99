/*
 * Fetches the response for a URL on a background thread through HttpConnection, showing a spinner
 * dialog meanwhile when the task is built with a Context.
 */
package kr.co.eltarex.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import kr.co.eltarex.http.HttpConnection;

public class PasResultTask extends AsyncTask<String, Integer, String> {

	private Context context;
	private ProgressDialog p_dialog;
	
	public PasResultTask() {
		
	}
	
	public PasResultTask(Context ctx) {
		this.context = ctx;	
	}
	
	@Override
	protected String doInBackground(String... params) {
		String resultConn = null;
		// Only params[0] is used; with no params, or if the request throws, the result is null.
		if(params.length!=0){
			try {
				resultConn = new HttpConnection().getResponse(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultConn;
	}

	@Override
	protected void onPostExecute(final String result) {
		// Without a context onPreExecute created no dialog, so there is nothing to dismiss.
		if(context!=null && p_dialog!=null) {
			if(p_dialog.isShowing())
				p_dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		if(context!=null) {
			p_dialog =  new ProgressDialog(context);
			p_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    p_dialog.setMessage("Loading....");
		    p_dialog.show();
		}
		
	}
}
