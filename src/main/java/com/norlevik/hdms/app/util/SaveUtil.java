/*
 * Persists values in SharedPreferences. The generic setters and getters open a preference file
 * named after the key and store the value under that same key, so removeData clears exactly that
 * file. Lists are Java-serialized and stored as Base64 text through commons-codec. Course video
 * records are serialized the same way but encoded with android.util.Base64 and kept together in
 * one shared file, keyed by mid. Writes use commit, which is synchronous.
 */
package com.norlevik.hdms.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norlevik.hdms.app.ui.main.course.model.CourseVideoRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 基于SharedPreferences的本地数据存储，每个键使用同名的存储文件
 */
public class SaveUtil {


    /**
     * Name of the single preference file that holds every course video record, one entry per mid.
     */
    private static final String Record_PName = "Record_PName";

    //存储序列化的列表数据
    public static void setData(Context mContext, String identifySting, List<?> tempList) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Every list element must be serializable. Otherwise writeObject throws, the write is
        // dropped in the catch branches, and the previously stored value stays.
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(tempList);
            // 将字节流编码成base64的字符串
            String listBase64 = new String(Base64.encodeBase64(
                    baos.toByteArray()));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(identifySting, listBase64);
            // commit writes synchronously and returns whether it succeeded; the result is not
            // checked here.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    //读取序列化的列表数据，失败时返回传入的列表
    public static List<?> getData(Context mContext, String identifySting, List<?> tempList) {
        Log.e("identifySting", identifySting);


        SharedPreferences mySharePreferences = mContext
                .getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, which decodes to no bytes. The ObjectInputStream
        // constructor then fails reading the stream header, and the passed-in tempList is returned
        // unchanged.
        String listBase64 = mySharePreferences.getString(identifySting, "");
        // 读取字节
        byte[] base64 = Base64.decodeBase64(listBase64.getBytes());
        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            // 再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            // 读取对象
            tempList = (List<?>) bis.readObject();

        } catch (StreamCorruptedException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
        return tempList;
    }

    public static void setIntData(Context mContext, String identifySting, int data) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(identifySting, data);
        editor.commit();
    }

    public static int getIntData(Context mContext, String identifySting) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a stored 0 and an absent value look the same.
        return sp.getInt(identifySting, 0);
    }


    public static void setStringData(Context mContext, String identifySting, String all) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(identifySting, all);
        editor.commit();
    }

    public static String getStringData(Context mContext, String identifySting) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);

        // A missing key reads as an empty string.
        return sp.getString(identifySting, "");
    }

    public static void setBooleanData(Context mContext, String identifySting, boolean all) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(identifySting, all);
        editor.commit();
    }

    public static boolean getBooleanData(Context mContext, String identifySting) {
        SharedPreferences sp = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);

        // A missing key reads as false.
        return sp.getBoolean(identifySting, false);
    }

    public static void removeData(Context mContext, String identifySting) {
        Log.e("removeKey", identifySting);
        // Clearing the file drops only this key's value, because each generic key has its own
        // file. Course records in the shared file stay unless Record_PName is passed.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(identifySting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    public static void saveCourseVideoRecord(Context context , String mid, CourseVideoRecord record) throws Exception{

        // A null record fails the instanceof test, so null also throws rather than being stored.
        if(!(record instanceof Serializable)){
            throw new Exception("User must implements Serializable");
        }

        SharedPreferences sp = context.getSharedPreferences(Record_PName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
            oos.writeObject(record);

            //将二进制转化为String类型
            String recordBase64 = new String(android.util.Base64.encode(byteArrayOutputStream.toByteArray(),android.util.Base64.DEFAULT));

            // DEFAULT encoding inserts line breaks into the Base64 text. getCourseVideoRecord
            // decodes with the same flag, so the two must change together.
            editor.putString(mid,recordBase64);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static CourseVideoRecord getCourseVideoRecord(Context context,String mid){
        SharedPreferences sp = context.getSharedPreferences(Record_PName, Context.MODE_PRIVATE);
        // An unknown mid gives an empty string, which decodes to no bytes. The header read then
        // fails, the exception is swallowed, and null is returned.
        String recordBase64 = sp.getString(mid , "");

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(android.util.Base64.decode(recordBase64.getBytes(),android.util.Base64.DEFAULT));
        CourseVideoRecord record = null;
        try {
            ObjectInputStream inputStream = new ObjectInputStream(byteArrayInputStream);
            record = (CourseVideoRecord) inputStream.readObject();


        } catch (IOException  | ClassNotFoundException e) {
        }
        return record;
    }
}
