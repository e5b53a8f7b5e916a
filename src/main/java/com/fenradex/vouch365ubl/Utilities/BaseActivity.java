/*
 * Base activity that sets up per-activity state and offers helpers to its subclasses. onCreate
 * gets the web service, builds two fragment stacks keyed by the screen tags, does the one-time
 * fill of AppConstants.index, loads the default SharedPreferences and creates an Entertainer
 * folder in external storage. pushFragments and popFragments swap fragments in the tab content
 * area and keep the matching stack in step. onActivityResult forwards results to the top fragment
 * of the main-screen stack. The file helpers read and write in that folder, so onCreate must run
 * before them.
 */
package com.fenradex.vouch365ubl.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.retrofit.WebService;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;

public class BaseActivity extends AppCompatActivity{
    public SharedPreferences pref;
    public WebService mWebService;
    public static Boolean bool =true;
    /**
     * One stack per screen tag. The top element of each stack is the fragment most recently pushed
     * with shouldAdd for that tag.
     */
    public HashMap<String, Stack<Fragment>> stack;
    private FragmentManager manager;
    /**
     * Folder used by saveTempFile and readFromFile. It is assigned in onCreate and stays null
     * before then.
     */
    private File storageDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebService = WebServiceFactory.getInstance();
        stack = new HashMap<>();
        stack.put(AppConstants.Main_Screen, new Stack<Fragment>());
        stack.put(AppConstants.Offer_Screen, new Stack<Fragment>());

        // Runs only in the first BaseActivity of the process. It appends six true entries and
        // clears the flag, so recreating an activity never grows the list past six.
        if (AppConstants.baseBoolean){

            AppConstants.index.add(true);
            AppConstants.index.add(true);
            AppConstants.index.add(true);
            AppConstants.index.add(true);
            AppConstants.index.add(true);
            AppConstants.index.add(true);

            AppConstants.baseBoolean = false;
        }

        pref =  PreferenceManager.getDefaultSharedPreferences(this);
        // mkdir creates only this one level and its result is not checked. If it fails, later
        // reads and writes in the folder throw, and both file helpers catch that.
        storageDir = new File(Environment.getExternalStorageDirectory(), "Entertainer");
        if(!storageDir.exists()){
            storageDir.mkdir();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the top fragment of the main-screen stack. With an empty stack there
        // is no receiver, so the result is dropped, and this check also keeps lastElement from
        // throwing.
        if (stack.get(AppConstants.Main_Screen).size() <= 0) {
            return;
        }
        stack.get(AppConstants.Main_Screen).lastElement().onActivityResult(requestCode, resultCode, data);
    }

    // replace the tab content with the fragment unless it is already visible
    public void  pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
        manager = getSupportFragmentManager();
        // The lookup uses the same tag as the stack, so if the fragment already holding this tag
        // is visible, nothing is replaced or pushed.
        Fragment currentFragment = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        if(currentFragment==null || !currentFragment.isVisible()) {
            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            ft.replace(android.R.id.tabcontent, fragment, tag);
            // Pushing is optional, so a fragment can be shown without becoming a back target. The
            // tag must be a key of stack, or get returns null and push throws.
            if (shouldAdd)
                stack.get(tag).push(fragment);
            ft.commit();
        }
    }

    // pop the top fragment from the stack and show the one below it
    public void  popFragments( String tag) {

        // The stack needs at least two entries: pop removes the top, and lastElement throws if the
        // stack is then empty. The fragment below is shown again without a tag, unlike in
        // pushFragments.
        Fragment fragment = stack.get(tag).pop();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        ft.replace(android.R.id.tabcontent,stack.get(tag).lastElement());

        ft.commit();
    }
    /**
     * Sizes a ListView to the full height of all its rows. Each row view is built, measured
     * without constraints, and the heights are summed, plus one divider between each pair of rows.
     * Example: three 50 px rows with a 2 px divider give 150 + 2*2 = 154. If there is no adapter,
     * the view is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);

            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();

            view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Accepts a data-URI style string and drops everything up to and including the first comma.
     * With no comma, indexOf returns -1 and the whole string is decoded. Bytes that are not a
     * valid image give a null bitmap.
     */
    public Drawable Base64toImage(String image){
        byte[] bytes = Base64.decode(image.substring(image.indexOf(",") + 1).getBytes(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;

    }

    /**
     * Overwrites the named file in the storage folder, since append is false, writing the string's
     * bytes in the default charset. Returns null if an I/O error occurs.
     */
    public File saveTempFile(Context context, String filename, String data) {
        try {
            File file = new File(storageDir, filename);
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(data.getBytes());
            fileOutputStream.close();
            return file;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null only when context is null, and the file's text on success. It returns an empty
     * string when opening or reading fails, and also for an empty file, because read then returns
     * -1 and the String constructor throws.
     */
    public String readFromFile(Context context,String filename) {

        String ret = "";
        if (context==null)  return null;
        try {

            File file = new File(storageDir, filename);
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            // available() is taken as the file length and one read fills the buffer; only the
            // characters read are kept, since multi-byte text gives fewer characters than bytes.
            int size = fileInputStream.available();
            char[] buffer = new char[size];
            int read = inputStreamReader.read(buffer);
            fileInputStream.close();
            ret = new String(buffer, 0, read);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
  /**
   * The millisecond constant is a long, so minutes * ONE_MINUTE_IN_MILLIS is computed as a long
   * and does not overflow int. Example: 90 minutes adds 5,400,000 ms, and negative minutes move
   * the time earlier.
   */
  public static Date addMinutesToDate(int minutes, Date beforeTime){
      final long ONE_MINUTE_IN_MILLIS=60000;//millisecs

      long curTimeInMs=beforeTime.getTime();
      Date afterAddingMins=new Date(curTimeInMs
              + (minutes * ONE_MINUTE_IN_MILLIS));
      return afterAddingMins;
  }
  /**
   * Only restaurant and services are matched, and any other category falls back to the food logo.
   * A null category throws from the string switch.
   */
  public void setLogo(String category,ImageView imageView){
        switch (category){
            case "restaurant":
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.food_logo));
                break;
            case "services":
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.other_service_logo));
                break;
            default:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.food_logo));
        }
  }
  /**
   * Any unmatched category gives Unknown Category, and a null category throws, as in setLogo.
   */
  public  String getCategoryTitle(String category){
      switch (category){
          case "restaurant":
              return "Food";
          case "services":
              return "Other Offers";
      }
      return "Unknown Category";
  }

    /**
     * Only when the stored city equals the argument does this return it with its first letter
     * upper-cased and "in " in front. Example: stored karachi with argument karachi gives "in
     * Karachi". Any other argument gives Unknown City.
     */
    public String getCityName(String city) {
      if (pref.getString(AppConstants.key_CITY,"karachi").equals(city))
          return "in "+ String.valueOf(pref.getString(AppConstants.key_CITY, "karachi").charAt(0)).toUpperCase()+pref.getString(AppConstants.key_CITY,"karachi").subSequence(1,pref.getString(AppConstants.key_CITY,"karachi").length());

        return "Unknown City";
    }
    /**
     * Uses the same match as getCityName, but returns the stored city unchanged, or null when it
     * differs.
     */
    public String getlocCity(String locCity) {
        if (pref.getString(AppConstants.key_CITY,"karachi").equals(locCity))
            return String.valueOf(pref.getString(AppConstants.key_CITY, "karachi"));


        return null;
    }
    /**
     * Shows a dialog with no title, built from dialog_popup, with the text in its message view.
     * Nothing here dismisses the dialog.
     */
    public void Popup(Context context,String text) {
        final Dialog myDialog = new Dialog(context);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_popup);
        TextView message = myDialog.findViewById(R.id.message);
        message.setText(text);

        myDialog.show();
    }
}
