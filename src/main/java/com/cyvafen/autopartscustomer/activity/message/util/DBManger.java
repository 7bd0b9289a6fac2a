/*
 * Keeps one SQLite table of sellers, keyed by seller id, that maps each seller to a friend id,
 * avatar, nickname and phone, in a database file at a fixed path under the app's data directory.
 * Each public operation reopens the database through checkOpen, does its work and closes it again,
 * so callers never hold the connection. createOrOpenDataBase should run first so that the table
 * exists. checkAndUpdateData is the write path: it looks up the seller id and inserts a row only
 * when none is found. The two selectSellerData overloads read a row back, by seller id or by
 * friend id, into a SellerModel.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.model.SellerModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;

public class DBManger  
{

    
    public static final String DB_NAME = "user.db";
    public static final String PACKAGE_NAME = "com.cyvafen.autopartscustomer";
    
    /**
     * Environment.getDataDirectory() normally returns "/data", which gives
     * "/data/data/com.cyvafen.autopartscustomer/user.db". Changing PACKAGE_NAME or DB_NAME points to
     * a different file.
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME + "/" + DB_NAME;
    public static final String TABLE_NAME = "friends";  
      
    /**
     * Created lazily in getInstance; the constructor is public, so other instances can exist, each
     * with its own connection to the same file.
     */
    private static DBManger dbManger;
    
    private Context context;
    
    /**
     * Reopened on demand by checkOpen and closed at the end of most operations, so it is often
     * closed between calls.
     */
    private SQLiteDatabase database;
    
    private final int BUFFER_SIZE = 400000;
       
    public DBManger()
    {
    }
    
    
    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static final synchronized DBManger getInstance() 
    {
        if(dbManger == null)
        {
            dbManger = new DBManger();
        }
        return dbManger;
    }
    
    
    /**
     * 初始化数据库
     */
    public void createOrOpenDataBase() 
    {
        LogUtils.i("TAG", "数据库的位置：" + DB_PATH);
        // openOrCreateDatabase creates the file if it is missing; createTable then closes it
        // again, so the connection is closed when this returns.
        database = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
        createTable();
    }
    
    /**
     * 打开数据库 
     */
    public void checkOpen() 
    {
        if(database == null || !database.isOpen())
        {
            database = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
        }
    }

    /**
     * 关闭数据库 
     */
    public void closeDatabase() 
    {
        if(database != null && database.isOpen())
        {
            database.close();
        }
        
    }
    
    /**
     * 创建表
     */
    public void createTable()
    {
        checkOpen();
        // seller_id is the primary key, so inserting a seller that already exists fails;
        // checkAndUpdateData looks the seller up first for that reason.
        String sql= "create table if not exists friends("
                + "seller_id integer primary key not null,"
                + "friend_id text,"
                + "friend_header text,"
                + "friend_nick text,"
                + "friend_phone text"+")";
        if(LogUtils.isDebug)
        {
            LogUtils.i("TAG", "create table"+sql);
        }
        database.execSQL(sql);
        closeDatabase();
    }
    
    
    /**
     * 插入数据 
     */
    public boolean insertData(int seller_id,String friend_id, String friend_header, String friend_nick, String friend_phone) 
    {
        checkOpen();
        ContentValues cv = new ContentValues();
        cv.put("seller_id", seller_id);
        cv.put("friend_id", friend_id);
        cv.put("friend_nick", friend_nick);
        cv.put("friend_header", friend_header);
        cv.put("friend_phone", friend_phone);
        // SQLiteDatabase.insert returns the new row id, or -1 on an error such as a duplicate
        // seller_id.
        if(database.insert("friends", "friend_nick", cv) <= 0)
        {
            if(LogUtils.isDebug)
            {
                 LogUtils.i("TAG", "插入数据失败");
            }
            return false;
        }
        else
        {
            LogUtils.i("TAG", "插入数据成功");
            closeDatabase();
            return true;
        }
        
       
    }
       
    public void deleteData() 
    {
        
    }

    
    public void updateData(int seller_id,String friend_id, String friend_header, String friend_nick, String friend_phone) 
    {
        checkOpen();
        ContentValues params = new ContentValues();
        params.put("seller_id", seller_id);
        params.put("friend_id", friend_id);
        params.put("friend_header", friend_header);
        params.put("friend_nick", friend_nick);
        params.put("friend_phone", friend_phone);
       
        // Rows are matched on seller_id bound as a string argument; if no row matches, nothing
        // changes and no row is added.
        database.update(TABLE_NAME, params, "seller_id=?", new String[] { String.valueOf(seller_id) });
        closeDatabase();
    }




    /** 
     * 查找数据
     */
    private boolean lookUpData(int seller_id)
    { 
       checkOpen();
       int result = 0;
       // seller_id is an int, so concatenating it can add only digits and a sign to the SQL text.
       String sql = "SELECT * FROM " + TABLE_NAME + " WHERE seller_id = "+seller_id;  
      Cursor  cursor = database.rawQuery(sql, null);        
       // Reads column 0, which is seller_id in the table definition; the primary key allows at
       // most one matching row.
       while(cursor.moveToNext())
       { 
        result = cursor.getInt(0);
       }        
        cursor.close();
        closeDatabase();
        if(LogUtils.isDebug)
        {
            LogUtils.i("TAG", "查询结果：" +result);
        }
       // A stored seller_id of 0 is reported as not found, because 0 is also the result when no
       // row matches.
       return result == 0 ? false : true;
    }
    
   
    public SellerModel selectSellerData(int seller_id)
    {
        checkOpen();
        // The model is returned even when no row matches, with its fields left at their
        // SellerModel defaults; column indexes 1 to 4 follow the order of the create-table
        // statement.
        SellerModel sellerModel = new SellerModel();
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE seller_id = "+seller_id; 
        Cursor  cursor = database.rawQuery(sql, null);        
         while(cursor.moveToNext())
         { 
        	 sellerModel.setFriend_id(cursor.getString(1));
        	 sellerModel.setFriend_header(cursor.getString(2));
        	 sellerModel.setFriend_nick(cursor.getString(3));
        	 sellerModel.setFriend_phone(cursor.getString(4));
         }        
         cursor.close();
         closeDatabase();
         LogUtils.i("TAG", sellerModel.toString());
         return sellerModel;
    }
    
    public SellerModel selectSellerData(String friend_id)
    {
    	SellerModel sellerModel = new SellerModel();
    	// The id "admin" skips the query and returns an empty SellerModel.
    	if(!StringUtils.isEquals(friend_id, "admin"))
    	{
    		 checkOpen();
    		 String sql = "SELECT * FROM " + TABLE_NAME + " where friend_id = ?";
    	     Cursor  cursor = database.rawQuery(sql, new String[] { String.valueOf(friend_id) });        
    	     while(cursor.moveToNext())
    	     { 
    	    	sellerModel.setFriend_id(cursor.getString(1));
    	        sellerModel.setFriend_header(cursor.getString(2));
    	        sellerModel.setFriend_nick(cursor.getString(3));
    	        sellerModel.setFriend_phone(cursor.getString(4));
    	     }        
    	     cursor.close();
    	     closeDatabase();
    	     LogUtils.i("TAG", sellerModel.toString());
    	}
         return sellerModel;
    }
    
    

   /**
    * 数据不存在则新增
    * @param shopDetail
    */
    public void checkAndUpdateData(ShopDetail shopDetail)
   {
    	Boolean result;
    	// Integer.parseInt throws NumberFormatException if the seller id is not a decimal integer,
    	// and this happens before any database access.
    	result = lookUpData(Integer.parseInt(shopDetail.getSeller_id()));
    	if(result == false)
        {
            // Only new sellers are written; an existing row is left unchanged even if the shop's
            // name, avatar or phone have changed.
            getInstance().insertData(Integer.parseInt(shopDetail.getSeller_id()), shopDetail.getHx_user_name(), shopDetail.getSeller_head_pic(), shopDetail.getSeller_name(), shopDetail.getSeller_mobile());
        }
   }
   
}
