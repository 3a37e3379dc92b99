/*
 * Adds a back-key dialog that offers to rate the app in a store, quit, or cancel, unless rating
 * has been switched off. Store type, pid and category are static, so the setters configure every
 * instance at once. The dialog sends each choice to clickDlg, which opens the store page through
 * EarlyUtils or views the pid as a URI.
 */
package kr.co.eltarex.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class EarlyActivity extends Activity {
	
	private static MarketType _mk_type = MarketType.GOOGLE_MARKET;
	private static String _mk_cate = "";
	private static String _mk_pid;
	private Dialog _rateDialog;
	/**
	 * Once setDisalbeRate sets this to false, nothing here sets it back, so the back key acts
	 * normally for the rest of the process.
	 */
	private static boolean showRate = true;
	
	public static String get_mk_cate() {
		return _mk_cate;
	}

	public static void set_mk_cate(String _mk_cate) {
		EarlyActivity._mk_cate = _mk_cate;
	}

	public static MarketType get_mk_type() {
		return _mk_type;
	}

	public static void set_mk_type(MarketType _mk_type) {
		EarlyActivity._mk_type = _mk_type;
	}

	public static String get_mk_pid() {
		return _mk_pid;
	}

	public static void set_mk_pid(String _mk_pid) {
		EarlyActivity._mk_pid = _mk_pid;
	}
	
	public static void setDisalbeRate() {
		showRate = false;
	}
	
	
	@Override
	public void onBackPressed() {
		if(showRate) {
			String[] items = new String[]{"Give rated(score)", "Quit", "Cancel"};
			// Only the first label is localized, and only when the device locale's country is KR.
			if(getResources().getConfiguration().locale.getCountry().equals("KR"))
				items[0] = "별점주기";
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so neither the back key nor an outside tap closes the dialog; the
			// user must pick an item or press OK.
			builder.setCancelable(false);
			// Picking an item acts at once through clickDlg, while OK always counts as the rate
			// choice, whatever item is checked.
			builder.setSingleChoiceItems(items, 0,
	                new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							clickDlg(_mk_pid, which);
						}
					});
			
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					clickDlg(_mk_pid,0);
				}
			});
			_rateDialog = builder.create();
			_rateDialog.show();
		} else {
			super.onBackPressed();
		}
		
	}
	
	private void clickDlg(String url, int which) {
		switch (which) {
		case 0: // rate
			if(_mk_pid!=null) { 
				if(_mk_type!=null&& _mk_type.equals(MarketType.GOOGLE_MARKET)) {
					EarlyUtils.goGoogleMarketApp(this, _mk_pid);
				} else if(_mk_type!=null&& _mk_type.equals(MarketType.TSTORE)) {
					EarlyUtils.goTstoreApp(this, _mk_pid);
				} else if(_mk_type!=null&& _mk_type.equals(MarketType.OZSTORE)) {
					EarlyUtils.goOzStoreApp(this, _mk_pid);
				} else if(_mk_type!=null&& _mk_type.equals(MarketType.OLLEH_MARKET)) {
					EarlyUtils.goOllehMarketApp(this, _mk_pid, _mk_cate);
				} else {
					// Reached for SAMSUNG, NSTORE, OTHER or a null type, so here the pid must
					// itself be a URI string.
					Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(_mk_pid));
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				_rateDialog.dismiss();
			}else{
				   Toast.makeText(this, "url is empty", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1: // quit
			_rateDialog.dismiss();
			finish();
			break;
		case 2: // cancel
			_rateDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		if(_rateDialog!=null && _rateDialog.isShowing()) {
			_rateDialog.dismiss();
		}
		
		super.onDestroy();
	}
}
