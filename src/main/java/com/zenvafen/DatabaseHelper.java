/*
 * Owns the single SQLite table of expenses: one row per expense, with every value stored as TEXT.
 * AddActivity inserts through insertData, DetailedActivity reads through the month/year and date
 * queries, and DetailAdapter deletes by ID. Each query method returns an open Cursor that the
 * caller must close. Columns come back in the order given in onCreate, which is why readers use
 * index 0 for ID, 1 for MONTH, 3 for AMOUNT, 4 for REASON and 5 for DT.
 */
package com.zenvafen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="EXPENSES.db";
    public static final String TABLE_NAME="EXPENSE_TABLE";
    public static final String COL_1="ID";
    public static final String COL_2="MONTH";
    public static final String COL_3="CURREN";
    public static final String COL_4="AMOUNT";
    public static final String COL_5="REASON";
    public static final String COL_6="DT";
    public static final String COL_7="YEAR";


    public DatabaseHelper(Context context)
    {
        // Version 1. Raising this number makes SQLiteOpenHelper run onUpgrade.
        super(context,DATABASE_NAME,null,1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AMOUNT is TEXT, so any sum must be parsed by the reader. SQLite assigns ID.
        db.execSQL("create table "+TABLE_NAME+"(ID INTEGER PRIMARY KEY AUTOINCREMENT,MONTH " +
                "TEXT,CURREN TEXT,AMOUNT TEXT,REASON TEXT,DT TEXT,YEAR TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all stored expenses and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }
    public boolean insertData(String month, String curren,String amount,String reason,String date,String year)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cont=new ContentValues();
        cont.put(COL_2,month);
        cont.put(COL_3,curren);
        cont.put(COL_4,amount);
        cont.put(COL_5,reason);
        cont.put(COL_6,date);
        cont.put(COL_7,year);
        // SQLiteDatabase.insert returns the new row ID, or -1 on error; -1 maps to false here.
        long result=db.insert(TABLE_NAME,null,cont);
        if(result==-1)
            return false;
        else
            return true;

    }
    public Cursor getAllData( String month) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The month is passed as a bound argument, so it must match the stored name exactly,
        // including case.
        Cursor res = db.rawQuery("select * from "+TABLE_NAME+" WHERE MONTH=?;", new String[] {String.valueOf(month)});
        return res;
    }
    public Cursor getAllData1( String id, String month) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+TABLE_NAME+" WHERE ID=? AND MONTH=?;",
                new String[] {String.valueOf(id), String.valueOf(month)});
        return res;
    }
    public Cursor getAllData2( String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // DT matches only the exact formatted string that was written at insert time.
        Cursor res = db.rawQuery("select * from "+TABLE_NAME+" WHERE DT=?;", new String[] {String.valueOf(date)});
        return res;
    }
    public Cursor getAllData3( String month, String year) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+TABLE_NAME+" WHERE MONTH=? AND YEAR=?;",
                new String[] {String.valueOf(month), String.valueOf(year)});
        return res;
    }
    public boolean updateData(String id,String month, String curren,String amount,String reason,String date,String year){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cont = new ContentValues();
        // ID is written back with the same value, so the row keeps its key.
        cont.put(COL_1,id);
        cont.put(COL_2,month);
        cont.put(COL_3,curren);
        cont.put(COL_4,amount);
        cont.put(COL_5,reason);
        cont.put(COL_6,date);
        cont.put(COL_7,year);
        db.update(TABLE_NAME,cont,"ID = ?",new String[] {id});
        // Returns true whatever update reports, even when no row has that ID.
        return true;
    }
    public Integer deleteData(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed, which is 0 for an unknown ID.
        return db.delete(TABLE_NAME,"ID = ?",new String[] {id});
    }
    public Integer deleteData1(String date){
        SQLiteDatabase db = this.getWritableDatabase();
        // DT is TEXT, so < compares the formatted strings as text, not as calendar dates.
        return db.delete(TABLE_NAME,"DT < ?",new String[] {date});
    }
    public Integer deleteData2(String month){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME,"MONTH = ?",new String[] {month});
    }


}
