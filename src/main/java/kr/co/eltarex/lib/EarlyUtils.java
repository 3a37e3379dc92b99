/*
 * Opens an app's page in one of four stores by building the intent each store expects, and checks
 * whether the TSTORE_PACKAGE store is installed. It also turns the promoted-app list fetched from
 * _pas_url into a pick list, and the chosen row is opened through goTstoreApp. The list address is
 * a static field, so set_pas_url changes it for every later call in the process, and
 * showPasAPPForAlbum reads it afresh on each run.
 */
package kr.co.eltarex.lib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

/**
 * Store launchers and the promoted-app list; the list's address is static and shared by the
 * whole process.
 */
public class EarlyUtils {

	private static final String TSTORE_PACKAGE = "com.skt.skaf.A000Z00040";
	private static final String OZSTORE_PACKAGE = "android.lgt.appstore";
	private static final String OLLEH_PACKAGE = "com.kt.olleh.storefront";
	/**
	 * Default list address; set_pas_url replaces it for the whole process, and tests read the
	 * local list server's port from it.
	 */
	private static String _pas_url = "http://localhost:8017/pas/apps";

	public static String get_pas_url() {
		return _pas_url;
	}

	public static void set_pas_url(String _pas_url) {
		EarlyUtils._pas_url = _pas_url;
	}

	public static void goGoogleMarketApp(Context ctx, String pid) {
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pid)));
	}

	public static void goTstoreApp(Context ctx, String pid) {
		Intent i = new Intent("COLLAB_ACTION");
		i.setClassName(TSTORE_PACKAGE, TSTORE_PACKAGE + ".A000Z00040");
		// The product path is sent as bytes in the platform default charset, not as a string
		// extra; pid 0000123402 gives PRODUCT_VIEW/0000123402/0.
		i.putExtra("com.skt.skaf.COL.URI", ("PRODUCT_VIEW/" + pid + "/0").getBytes());
		i.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
		ctx.startActivity(i);
	}

	public static void goOzStoreApp(Context ctx, String pid) {
		Intent i = new Intent();
		i.setClassName(OZSTORE_PACKAGE, OZSTORE_PACKAGE + ".Store");
		i.putExtra("payload", "PID=" + pid);
		ctx.startActivity(i);
	}

	public static void goOllehMarketApp(Context ctx, String pid, String cate) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The intent names only a package and carries no data, so the id and category travel in
		// the P_ID and N_ID extras.
		i.setPackage(OLLEH_PACKAGE);
		i.putExtra("CONTENT_TYPE", "APPLICATION");
		i.putExtra("P_ID", pid);
		i.putExtra("N_ID", cate);
		ctx.startActivity(i);
	}

	public static boolean isInstalledTsore(Context ctx) {
		try {
			// getPackageInfo throws NameNotFoundException when no package has that name, and that
			// is the only path to false.
			ctx.getPackageManager().getPackageInfo(TSTORE_PACKAGE, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Fetches the promoted-app list and lists the apps' names; choosing one opens it in T store.
	 * A failed fetch or an unreadable list shows nothing.
	 */
	public static void showPasAPPForAlbum(final Activity act) {
		// Final so the click listener can read it after this method returns; its order is the JSON
		// array's order, and therefore also the dialog's row order.
		final List<APP> apps = new ArrayList<APP>();
		try {
			// Runs the task on the current list address and uses the string that get() returns; a
			// null result leaves the list empty rather than failing.
			String result = new PasResultTask(act).execute(_pas_url).get();
			if (result != null) {
				JSONArray ja = new JSONArray(result);
				// Every entry needs all five keys with the right types; one bad entry throws, and
				// the catch then drops the entries already read as well.
				for (int n = 0; n < ja.length(); n++) {
					JSONObject jo = ja.getJSONObject(n);
					APP app = new APP();
					app.setIdx(jo.getInt("idx"));
					app.setApp_name(jo.getString("app_name"));
					app.setPid(jo.getString("pid"));
					app.setIcon_filename(jo.getString("icon_filename"));
					app.setReward(jo.getInt("reward"));
					apps.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// With nothing to choose from, no dialog opens.
		if (apps.isEmpty())
			return;

		String[] names = new String[apps.size()];
		for (int n = 0; n < names.length; n++)
			names[n] = apps.get(n).getApp_name();
		new AlertDialog.Builder(act).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the clicked row's index, and rows match apps by index, so the second
				// name opens the second entry's pid.
				goTstoreApp(act, apps.get(which).getPid());
			}
		}).show();
	}
}
