/*
 * Stores lists and ints in SharedPreferences, using the given name both as the preference file
 * name and as the key inside it. setData serializes a list with Java serialization, Base64-encodes
 * the bytes and stores them as a string; getData reverses these steps. setIntData and getIntData
 * store a plain int. removeData clears the file named by the key.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 利用sharepreference将数据存到磁盘
 */
public class TrainSaveUtils { 
	
	/**
	 * 存储数据 如果数据不需要实时刷新，调用该方法
	 * 
	 * @param mContext
	 * @param tempList
	 */
	public static void setData(Context mContext ,String tempName,List<?> tempList){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(tempName, Context.MODE_PRIVATE) ;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			// The list and every element must be Serializable, or writeObject throws
			// NotSerializableException; that exception is caught, so nothing is stored.
			oos.writeObject(tempList);
			 String listString = new String(Base64.encodeBase64(baos.toByteArray())); 
			 Editor editor=mSharedPreferences.edit();
			 editor.putString( tempName, listString);
			 // commit writes to disk before returning.
			 editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(OutOfMemoryError outMemError){
			outMemError.printStackTrace();
		}catch (Exception exs) {
			
		}
	}
	
	/**
	 * 查询数据
	 * 
	 * @param mContext
	 * @param tempList
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> getData(Context mContext ,String tempName,List<T> tempList){
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(tempName, Context.MODE_PRIVATE) ;
		Log.e( "identifySting" , tempName ) ;
		// When nothing is stored the string is empty, so ObjectInputStream fails on the empty
		// stream and the tempList argument is returned unchanged.
		String listString=mSharedPreferences.getString(tempName, "");
		
		byte[] bases64 = Base64.decodeBase64(listString.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(bases64);
		
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			// The cast is unchecked: elements are not checked against T until the caller uses
			// them.
			tempList = (List<T>)ois.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return tempList;
	}
	
	/**
	 * 存储普通数据
	 * 
	 * @param Value
	 */
	public static void setIntData(Context mContext, String identifySting,int Value) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE) ;
		Editor editor = mSharedPreferences.edit();
		editor.putInt(identifySting, Value);
		editor.commit();
	}

	/**
	 * 获取普通数据
	 * 
	 */
	public static int getIntData(Context mContext, String identifySting) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE) ;
		// Returns 0 when nothing is stored under this name.
		return mSharedPreferences.getInt(identifySting, 0);
	}
	/**
	 * 删除普通数据
	 * 
	 */
	public static void removeData(Context mContext, String key) {
		Log.e("removeKey",key);
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE) ;
		Editor editor = mSharedPreferences.edit();
		// clear removes every entry in the file named by key, not only the entry called key.
		editor.clear();
		editor.commit();
	}
}
