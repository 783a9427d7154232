/*
 * Looks up humidity and dew point in hygrometer.db for an exact dry and gap pair. The activity
 * copies this file from its assets, so the helper's onCreate and onUpgrade create no tables. open
 * must run before fetchNumber, because fetchNumber uses the database handle that open stores.
 * fetchNumber returns null when no row matches, and otherwise a cursor that the caller must close.
 */
package com.jalvetix.hygrometer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HygrometerDBAdapter{
	private static final String DATABASE_NAME = "hygrometer.db";	// 데이터 베이스 명
	public static int DATABASE_VERSION = 2;							// 데이터 베이스 버전
	private static final String TABLE_NAME = "hygrometer";			// 테이블 이름
	
	private Context context;
	private HygrometerDBHelper dbHelper;							// DB 헬퍼 클래스
	private SQLiteDatabase db;										// DB 변수
	
	public HygrometerDBAdapter(Context context) {
		super();
		this.context = context;
		// The helper reads the context field when it is built, so context must be assigned first.
		dbHelper = new HygrometerDBHelper();
	}
	
	public SQLiteDatabase open() {
		db = dbHelper.getWritableDatabase();
		return db;
	}
	
	public void close(){
		// Closes the helper and with it the database handle that open returned.
		dbHelper.close();
	}
	
	public Cursor fetchNumber(double dry, double gap){
		// 데이터 검색값을 입력
		String[] column = new String[] {"humidity","dewpoint"};
		String field = "dry=? and gap=?";
		// Both values are bound as strings, so 25.0 becomes "25.0".
		String value[] = new String[] {String.valueOf(dry),String.valueOf(gap)};
		Cursor mCursor = db.query(TABLE_NAME, column, field, value, null, null, null);
		
		// 검색 결과가 없으면 null값을 반환하라
	 	if((mCursor.getCount() == 0) || (mCursor == null)) {
	 		mCursor.close();
	 		return null;
	 	} else
	 		return mCursor;
	}
	
	class HygrometerDBHelper extends SQLiteOpenHelper{
		public HygrometerDBHelper() {
			super(context, DATABASE_NAME, null, HygrometerDBAdapter.DATABASE_VERSION);
		}
		
		public void onCreate(SQLiteDatabase db) {
		}
		
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	}
}
