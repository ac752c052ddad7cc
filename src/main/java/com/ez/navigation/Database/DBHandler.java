/*
 * Stores location entries in one SQLite table and reads them back split by the text flag in the
 * issaved column. onCreate builds the table with an autoincrement id and text columns, and
 * onUpgrade drops and rebuilds it. insertHistory and UpdateLocationDetails write the same five
 * fields from a DBModel. GetHistory returns rows whose flag is the string 'false' and
 * GetSavedHistory returns rows whose flag is 'true', so a row with any other flag is returned by
 * neither. DeleteHistory and UpdateLocationDetails pick a row by its id.
 */
package com.ez.navigation.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ez.navigation.Classes.DBModel;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
     * discards every stored row.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "ezDatabase";
    private static final String TABLE_Name = "locations";
    //column names
    private static final String id = "id";
    private static final String name = "name";
    /**
     * The column is TEXT, and the readers match the literal strings 'true' and 'false', so writers
     * must store exactly those values.
     */
    private static final String isSaved = "issaved";
    private static final String time = "time";
    private static final String category = "category";
    private static final String title = "title";


    public DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id is generated by SQLite; the other five columns are declared TEXT and are filled
        // from DBModel getters.
        String CREATE_LOCATIONS_TABLE = "CREATE TABLE " + TABLE_Name + "("
                + id + " INTEGER PRIMARY KEY AUTOINCREMENT," + name + " TEXT,"
                + isSaved + " TEXT,"
                + time + " TEXT,"
                + category + " TEXT,"
                + title + " TEXT"
                + ")";
        db.execSQL(CREATE_LOCATIONS_TABLE);
    }

    /**
     * Any version change drops the table and recreates it empty, with no migration of old rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_Name);

        // Create tables again
        onCreate(db);
    }

    /**
     * No id is put into the values, so SQLite assigns the next autoincrement id. The database is
     * opened and closed within this call.
     */
    public void insertHistory(DBModel model){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        //values for every col
        values.put(name, model.getName());
        values.put(time, model.getTime());
        values.put(category, model.getCategory());
        values.put(isSaved, model.getIsSaved());
        values.put(title, model.getTitle());

        //Inserting rows
        db.insert(TABLE_Name, null, values);
        db.close();
    }

    /**
     * Every column is read as a string, so an id of 7 comes back as "7". Any exception while
     * reading ends the loop quietly, and the rows read so far are still returned.
     */
    public List<DBModel> GetHistory(){
        SQLiteDatabase db = this.getWritableDatabase();
        List<DBModel> locationlist=new ArrayList<>();

        // A row whose flag is NULL or any text other than 'false' is not matched.
        Cursor cursor=db.rawQuery("SELECT * FROM locations WHERE "+isSaved+" = 'false'",null);
        try{
            while (cursor.moveToNext()){
                DBModel obj=new DBModel();
                obj.setId(cursor.getString(cursor.getColumnIndex("id")));
                obj.setName(cursor.getString(cursor.getColumnIndex("name")));
                obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                obj.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                obj.setIsSaved(cursor.getString(cursor.getColumnIndex("issaved")));
                obj.setTime(cursor.getString(cursor.getColumnIndex("time")));
                locationlist.add(obj);
            }
        }catch (Exception e){
        }
        cursor.close();

        return locationlist;
    }

    /**
     * Works like GetHistory but matches 'true', and returns the concrete ArrayList type.
     */
    public ArrayList<DBModel> GetSavedHistory(){
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<DBModel> locationlist=new ArrayList<>();
        Cursor cursor=db.rawQuery("SELECT * FROM locations WHERE "+isSaved+"= 'true'",null);
        try{
            while (cursor.moveToNext()){
                DBModel obj=new DBModel();
                obj.setId(cursor.getString(cursor.getColumnIndex("id")));
                obj.setName(cursor.getString(cursor.getColumnIndex("name")));
                obj.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                obj.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                obj.setIsSaved(cursor.getString(cursor.getColumnIndex("issaved")));
                obj.setTime(cursor.getString(cursor.getColumnIndex("time")));
                locationlist.add(obj);
            }
        }catch (Exception e){
        }
        cursor.close();
        return locationlist;
    }

    /**
     * The parameter hides the id column-name field, so the where clause spells out "id" literally.
     * The logged count is 0 when no row has that id.
     */
    public void DeleteHistory(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        int i=db.delete(TABLE_Name, "id = ?", new String[]{String.valueOf(id)});
        Log.i("DeleteHistory ",""+i);
        db.close();
    }

    /**
     * All five columns are overwritten with the model's values. The row is chosen by the id
     * argument, and the model's own id is ignored. The return value is the number of rows changed,
     * 0 when the id is not found.
     */
    public int UpdateLocationDetails(DBModel model, String id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        //values for every col
        values.put(name, model.getName());
        values.put(time, model.getTime());
        values.put(category, model.getCategory());
        values.put(isSaved, model.getIsSaved());
        values.put(title, model.getTitle());

        //Updating rows
        int i=db.update(TABLE_Name,values,"id = ?",new String[]{String.valueOf(id)});
        Log.i("UpdateLocationDetails ",""+i);
        return i;
      }
}
