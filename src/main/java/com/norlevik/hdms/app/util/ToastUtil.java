/*
 * Shows short and long toasts, centred on screen, for plain, styled, resource-based and error
 * messages. Most string-based methods skip a message that is null or made only of spaces. They
 * then inflate a layout and set it as the view of the single Toast returned by getToast(). Some
 * Context overloads create a fresh Toast with makeText, and others inflate from the given context;
 * the remaining methods inflate from StateApplication's context. The error variants use a
 * LinearLayout layout whose text view gets 1.1 line spacing.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.StateApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToastUtil {

	/**
	 * These values match Toast.LENGTH_SHORT (0) and Toast.LENGTH_LONG (1), which setDuration and
	 * makeText expect.
	 */
	private static final int DURING_SHORT = 0;
	private static final int DURING_LONG = 1;
	
	/**
	 * Created on first use with StateApplication's context and never cleared; all toasts built by
	 * the private getters share it.
	 */
	private static  Toast mToast;


	public static void showLongToast(final String message) {

	    String newMessage = message == null ? "" : message;
	     
	    // Removing spaces and then comparing with an empty string skips null, empty and all-space
	    // messages such as '   '. A message of only tabs or newlines still shows.
	    if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;
           
		Toast toast = getToast(newMessage);
		
		toast.setDuration(DURING_LONG);
		toast.show();
	}
	public static void showLongToast(Context context,final String message) {

	    String newMessage = message == null ? "" : message;
	     
	    if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;
           
		// makeText builds a new Toast with the platform's default view instead of the shared
		// instance and custom layout.
		Toast toast = Toast.makeText( context ,newMessage,DURING_LONG);
		
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

    public static void showErrorLongToast(String message) {

        // A null message becomes an empty string and is then skipped by the blank check.
        String newMessage = message == null ? "" : message;

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(newMessage);

        toast.setDuration(DURING_LONG);
        toast.show();
    }
    public static void showErrorLongToast(Context context,String message) {

        String newMessage = message == null ? "" : message;

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(context,newMessage);

        toast.setDuration(DURING_LONG);
        toast.show();
    }

	public static void showShortToast(final String message) {
	    
	    String newMessage = message == null ? "" : message;
	     
	    if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;
	         
		Toast toast = getToast(newMessage);
		
		toast.setDuration(DURING_SHORT);
		toast.show();
	}

	public static void showShortToast(Context context,final String message) {

        String newMessage = message == null ? "" : message;

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = Toast.makeText(context, newMessage, DURING_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void showErrorShortToast(String message) {

        String newMessage = message == null ? "" : message;

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(newMessage);

        toast.setDuration(DURING_SHORT);
        toast.show();
    }
    public static void showErrorShortToast(Context context,String message) {

        String newMessage = message == null ? "" : message;

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(context,newMessage);

        toast.setDuration(DURING_SHORT);
        toast.show();
    }

    /**
     * Unlike showErrorShortToast, a null message shows the network-error text instead of nothing.
     * An empty or all-space message still shows nothing.
     */
    public static void showErrorShortToast2(String message) {

        String newMessage = message;
        if (newMessage == null) {
            showNetErrorShortToast();
            return;
        }

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(newMessage);

        toast.setDuration(DURING_SHORT);
        toast.show();
    }
    public static void showErrorShortToast2(Context context,String message) {

        String newMessage = message;
        if (newMessage == null) {
            showNetErrorShortToast(context);
            return;
        }

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(context,newMessage);

        toast.setDuration(DURING_SHORT);
        toast.show();
    }
    public static void showErrorShortToast2(String message,String defalutMessage) {

        String newMessage = message;
        if (newMessage == null) {
            // A null message shows defalutMessage as a plain toast, which is itself skipped when
            // it is null or blank.
            showShortToast(defalutMessage);
            return;
        }

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(newMessage);

        toast.setDuration(DURING_SHORT);
        toast.show();
    }
    public static void showErrorNetToast(String message) {

        String newMessage = message;
        if (newMessage == null) {
            // A null message falls back to the net_error string, read through StateApplication's
            // context and shown as a plain toast.
            showShortToast(StateApplication.getContext().getResources().getString(R.string.net_error));
            return;
        }

        if( newMessage.replace( " " , "" ).equalsIgnoreCase( "" ) )return;

        Toast toast = getErrorToast(newMessage);

        toast.setDuration(DURING_SHORT);
        toast.show();
    }
    public static void showErrorMsg(Object msg){

        if (msg == null){
            return;
        }

        // msg must be a JSONObject, or the cast throws ClassCastException. Only the msg field of
        // the first element of its msgs array is shown.
        JSONObject result = (JSONObject)msg;
        String msgInfo = null;
        try {
            JSONArray msgsArr = result.getJSONArray("msgs");
            JSONObject msgDic = msgsArr.getJSONObject(0);
            msgInfo = msgDic.getString("msg");
        } catch (JSONException exs){
            exs.printStackTrace();
        }
        if(msgInfo != null && msgInfo.length()>0){
            ToastUtil.showErrorShortToast(msgInfo);
        }
    }

	
	/**
	 * Fixed Chinese messages shown as short plain toasts.
	 */
	public static void showCodingToast() {
		ToastUtil.showShortToast("开发中，敬请期待");
	}
	
	public static void showOnlyPCToast() {
		ToastUtil.showShortToast("该内容暂不支持移动端哦，请登录电脑端使用。");
	}
	
	/**
	 * Styled text skips the blank check, so an empty SpannableString still shows an empty toast.
	 */
	public static void showShortToast(SpannableString  spannableString  ) {
		Toast toast = getToast(spannableString);
		
		toast.setDuration(DURING_SHORT);
		toast.show();
		
	}
	
	public static void showLongToast(int resId ) {
        // An id with no string resource makes getString throw Resources.NotFoundException.
        String noNetworkBrokenHint = StateApplication.getContext().getResources().getString(resId);
        Toast toast = getToast(noNetworkBrokenHint);
        toast.setDuration(DURING_LONG);
        toast.show();
    }

    public static void showNetErrorShortToast () {
        showShortToast(R.string.net_error);
    }
    public static void showNetErrorShortToast (Context context) {
        showShortToast(R.string.net_error);
    }

    public static void showShortToast(int resId ) {
        String noNetworkBrokenHint = StateApplication.getContext().getResources().getString(resId);
        Toast toast = getToast(noNetworkBrokenHint);
        toast.setDuration(DURING_SHORT);
        toast.show();
    }

    public static void showShortToast(Context context, int resId ) {
        // The string is read through the given context, but getToast still inflates the view from
        // StateApplication's context.
        String noNetworkBrokenHint = context.getResources().getString(resId);
        Toast toast = getToast(noNetworkBrokenHint);
        toast.setDuration(DURING_SHORT);
        toast.show();
    }

	
	private static Toast getToast(String msg) {

		// Inflated with a null parent, so the layout's root must be the TextView that the cast
		// expects.
		TextView textView = (TextView) LayoutInflater.from( StateApplication.getContext() )
				.inflate(R.layout.layout_toast_textview, null);
		textView.setText(msg);

		Toast toast = ToastUtil.getToast();
		
		toast.setGravity( Gravity.CENTER, 0, 0);
		toast.setView(textView);
		
		return toast;
	}
    private static Toast getErrorToast(String msg) {

        LinearLayout layout = (LinearLayout) LayoutInflater.from( StateApplication.getContext() )
                .inflate(R.layout.layout_toast_error_textview, null);
        // The error layout must hold a view with id toast_error_textview; the root must be a
        // LinearLayout.
        TextView textView = (TextView) layout.findViewById(R.id.toast_error_textview);
        textView.setLineSpacing(0.0f, 1.1f);
        textView.setText(msg);

        Toast toast = ToastUtil.getToast();

        toast.setGravity( Gravity.CENTER, 0, 0);
        toast.setView(layout);

        return toast;
    }
    private static Toast getErrorToast(Context context,String msg) {

        LinearLayout layout = (LinearLayout) LayoutInflater.from( context )
                .inflate(R.layout.layout_toast_error_textview, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_error_textview);
        textView.setLineSpacing(0.0f, 1.1f);
        textView.setText(msg);

        Toast toast = ToastUtil.getToast();

        toast.setGravity( Gravity.CENTER, 0, 0);
        toast.setView(layout);

        return toast;
    }
	
	private static Toast getToast(SpannableString spannableString ) {
		TextView textView = (TextView) LayoutInflater.from( StateApplication.getContext() )
				.inflate(R.layout.layout_toast_textview, null);
		textView.setText(spannableString);
		textView.setLineSpacing(0.0f, 1.1f);
        // The text is also centred inside its own view, so styled multi-line messages stay
        // centred.
        textView.setGravity( Gravity.CENTER);
        
        Toast toast = ToastUtil.getToast();
        
		toast.setGravity( Gravity.CENTER,  0, 0);
		toast.setView(textView);
        
        return toast;
    }

	// Single shared Toast instance, reused so that successive messages replace each other
	private static Toast getToast() {
		// The first call creates the Toast; later calls return the same object, and each caller
		// resets its view and duration.
		if( mToast == null ){
			mToast = new Toast( StateApplication.getContext() ) ;
		}
		
		return mToast;
	}
	
}
