/*
 * Shows humidity and dew point for a dry-bulb reading and a dry-minus-wet gap that the user picks
 * from two lists, by looking the pair up in a bundled SQLite database. On first run, onCreate
 * copies hygrometer.db from the assets and then calls init, which builds both lists and restores
 * the saved picks. onResume opens a HygrometerDBAdapter and shows the result for the restored
 * pair. Each click in a list updates dry or gap, saves the picked position in SharedPreferences
 * and queries again. The Items flags, read by MyAdapter.getView, control which row is drawn
 * highlighted.
 */
package com.jalvetix.hygrometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.daum.mobilead.AdConfig;
import net.daum.mobilead.AdHttpListener;
import net.daum.mobilead.MobileAdView;

public class HygrometerActivity extends Activity implements AdHttpListener {
	private RelativeLayout imageLayout;
	private TextView humidity, dewPoint, number;
	/**
	 * Both start at values that no list entry replaces until a pick is made; the lookup runs only
	 * once both differ from these initial values.
	 */
	private double dry = -10.0, gap = -1.0;
	/**
	 * The before* indexes remember the currently highlighted row of each list so a new pick can
	 * clear it; -1 means nothing is highlighted.
	 */
	private int beforeDryPos = -1, beforeGapPos = -1, tempDryPosition = -1,
			tempGapPosition = -1;
	private ArrayList<Items> dryArrayList, gapArrayList;
	private MobileAdView adView;
	private ListView dryList, gapList;
	private static final String DATABASE_NAME = "hygrometer.db";
	// 데이터베이스 버전
	private static final String DATABASE_VER = "DatabaseVer";
	/**
	 * Passed to AdConfig.setClientId at the start of init, before the ad view gets its listener.
	 */
	public static final String CLIENT_ID = "YOUR_AD_CLIENT_ID";
	private static final String PREF_NAME = "hygrometer";
	private static final String DRY_POS = "dryPosition";
	private static final String GAP_POS = "gapPosition";

	private MyAdapter dryAdapter, gapAdapter;

	// 데터베이스 어댑터
	private HygrometerDBAdapter dbAdapter;

	private SharedPreferences pref;
	/**
	 * Shared by init and the click handler; staged values are written only when commit is called.
	 */
	private SharedPreferences.Editor editor;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hygrometer);
		File file = getDatabasePath(DATABASE_NAME);
		pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
		editor = pref.edit();
		// Starts at 0, so the first run always copies the database and stores 1. Later runs skip
		// the copy unless the file is gone, in which case the copy repeats and the counter rises
		// again, for example from 1 to 2. A failed copy stores 0, so the next run copies again.
		int ver = pref.getInt(DATABASE_VER, 0);
		// 데이터 베이스 만들기
		if (!file.exists() || ver < 1) {
			editor.putInt(DATABASE_VER, makeDB() ? ver + 1 : 0);
			editor.commit();
		}
		init();
	}

	// 파일 생성
	public boolean makeDB() {
		AssetManager assetManager = getAssets();
		BufferedInputStream bufferedInputStream;
		FileOutputStream fileOutputStream;
		BufferedOutputStream bufferedOutputStream;
		InputStream inputStream;
		File file = getDatabasePath(DATABASE_NAME);

		try {
			inputStream = assetManager.open(DATABASE_NAME);
			bufferedInputStream = new BufferedInputStream(inputStream);
			// The databases folder may not exist before the first copy.
			file.getParentFile().mkdirs();
			// An existing file is replaced, so the copy never appends to an older database.
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
			byte[] buffer = new byte[1024];
			int len = 0;

			// Copies in 1024-byte chunks until read returns -1, then flushes and closes every
			// stream before returning true; a failed read or write returns false.
			while (true) {
				len = bufferedInputStream.read(buffer, 0, buffer.length);
				if (len != -1) {
					bufferedOutputStream.write(buffer, 0, len);
				} else {
					bufferedOutputStream.flush();
					bufferedOutputStream.close();
					fileOutputStream.close();
					bufferedInputStream.close();
					inputStream.close();
					return true;
				}
			}
		} catch (IOException e) {
			return false;
		}
	}

	// AlertDialog 객체 생성
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back opens a yes/no dialog instead of leaving; "예" ends the whole process with
		// System.exit, and "아니오" only dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle("종료");
			ad.setMessage("종료하시겠습니까?");
			ad.setPositiveButton("예", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Activity 죵료
					System.exit(0);

				}
			});
			ad.setNegativeButton("아니오", null);
			ad.show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void init() {
		AdConfig.setClientId(CLIENT_ID);
		imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
		humidity = (TextView) findViewById(R.id.humidity);
		dewPoint = (TextView) findViewById(R.id.dewPoint);
		adView = (MobileAdView) findViewById(R.id.adView);
		dryList = (ListView) findViewById(R.id.dryList);
		gapList = (ListView) findViewById(R.id.gapList);
		// 화면 폭에 맞춰 이미지 영역 크기 조정 (480x374 비율)
		int width = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
		params.width = width;
		// For example, a 720-pixel-wide screen gives a height of 720 * 374 / 480 = 561.
		params.height = width * 374 / 480;
		imageLayout.setLayoutParams(params);

		humidity.setText("-");
		dewPoint.setText("-");

		dryArrayList = getItem(Item.dry);
		gapArrayList = getItem(Item.gap);

		// Positions saved by the click handler; -1 means that list has no saved pick.
		tempDryPosition = pref.getInt(DRY_POS, -1);
		tempGapPosition = pref.getInt(GAP_POS, -1);

		dryAdapter = new MyAdapter(this, dryArrayList);
		dryList.setAdapter(dryAdapter);

		gapAdapter = new MyAdapter(this, gapArrayList);
		gapList.setAdapter(gapAdapter);

		// A saved pair is restored only when both lists have a position, because the lookup needs
		// both values. The rows are scrolled into view and marked as the previous picks.
		if (tempDryPosition != -1 && tempGapPosition != -1) {
			dry = Item.dry[tempDryPosition];
			gap = Item.gap[tempGapPosition];
			dryArrayList.get(tempDryPosition).setSelected(true);
			gapArrayList.get(tempGapPosition).setSelected(true);
			dryList.setSelection(tempDryPosition);
			gapList.setSelection(tempGapPosition);
			beforeDryPos = tempDryPosition;
			beforeGapPos = tempGapPosition;
		} else {
			// These -1 values are only staged here and reach storage on the next commit in the
			// click handler.
			editor.putInt(DRY_POS, -1);
			editor.putInt(GAP_POS, -1);
			if (tempDryPosition != -1)
				dryArrayList.get(tempDryPosition).setSelected(false);
			if (tempGapPosition != -1)
				gapArrayList.get(tempGapPosition).setSelected(false);
		}

		dryAdapter.notifyDataSetChanged();
		gapAdapter.notifyDataSetChanged();

		// 리스트 클릭 핸들러 등록
		dryList.setOnItemClickListener(itemClickHandler);
		gapList.setOnItemClickListener(itemClickHandler);
		adView.setAdListener(this);
	}

	protected void onResume() {
		super.onResume();
		// A new adapter is opened on every resume, so dbAdapter is ready before any list click can
		// query it; the one from the previous resume is closed first.
		if (dbAdapter != null)
			dbAdapter.close();
		dbAdapter = new HygrometerDBAdapter(this);
		dbAdapter.open();
		if (dry != -10.0 && gap != -1.0) {
			Cursor cursor = dbAdapter.fetchNumber(dry, gap);
			// fetchNumber returns null when no row matches the pair, and the labels then keep
			// their current text.
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					humidity.setText(cursor.getInt(cursor
							.getColumnIndex("humidity"))
							+ "");
					dewPoint.setText(cursor.getInt(cursor
							.getColumnIndex("dewpoint"))
							+ "");
				}
				cursor.close();
			}
		}
	}

	// 아이템 입력
	public ArrayList<Items> getItem(double[] item) {
		ArrayList<Items> newItem = new ArrayList<Items>();
		for (int i = 0; i < item.length; i++) {
			// Every entry starts unselected; init and the click handler set the flags afterwards.
			newItem.add(new Items(item[i], false));
		}
		return newItem;
	}

	// 리스너 이벤트 모음
	AdapterView.OnItemClickListener itemClickHandler = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.v("msg","dry="+dry+", gap="+gap);
			switch (parent.getId()) {
			case R.id.dryList:
				dry = ((Items) dryAdapter.getItem(position)).getNumber();
				editor.putInt(DRY_POS, position);
				// The old row is cleared before the new one is set, so at most one row per list is
				// drawn highlighted.
				if (beforeDryPos != -1) {
					dryArrayList.get(beforeDryPos).setSelected(false);
				}
				dryArrayList.get(position).setSelected(true);
				beforeDryPos = position;
				break;
			case R.id.gapList:
				gap = ((Items) gapAdapter.getItem(position)).getNumber();
				editor.putInt(GAP_POS, position);
				if (beforeGapPos != -1) {
					gapArrayList.get(beforeGapPos).setSelected(false);
				}
				gapArrayList.get(position).setSelected(true);
				beforeGapPos = position;
				break;
			}
			// Saves the new position so init can restore it on the next launch.
			editor.commit();
			// Both adapters are refreshed so the changed selected flags are redrawn.
			dryAdapter.notifyDataSetChanged();
			gapAdapter.notifyDataSetChanged();
			if (dry != -10.0 && gap != -1.0) {
				final Cursor cursor = dbAdapter.fetchNumber(dry, gap);
				if (cursor != null) {
					cursor.moveToFirst();
					// The label update is posted through handler and runs later on the handler's
					// thread, after this method returns.
					if (!cursor.isAfterLast())
						handler.post(new Runnable() {
							public void run() {
								humidity.setText(cursor.getInt(cursor
										.getColumnIndex("humidity"))
										+ "");
								dewPoint.setText(cursor.getInt(cursor
										.getColumnIndex("dewpoint"))
										+ "");
								cursor.close();
							}
						});
				} else {
					handler.post(new Runnable() {
						public void run() {
							humidity.setText("-");
							dewPoint.setText("-");

						}
					});
				}
			}
		}
	};

	// UI작업 핸들러
	Handler handler = new Handler() {
	};

	/**
	 * A list value plus the flag that getView uses to choose the highlighted or normal row style.
	 */
	class Items {
		private double number;
		private boolean isSelected;

		public Items(double number, boolean isSelected) {
			this.number = number;
			this.isSelected = isSelected;
		}

		public double getNumber() {
			return number;
		}

		public void setNumber(double number) {
			this.number = number;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

	class MyAdapter extends BaseAdapter {
		private ArrayList<Items> items;
		private Context context;

		public MyAdapter(Context context, ArrayList<Items> items) {
			this.context = context;
			this.items = items;
		}

		/**
		 * Only swaps the list; the caller must call notifyDataSetChanged for the view to redraw.
		 */
		public void itemChange(ArrayList<Items> items) {
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Items currentItem = items.get(position);
			// A recycled row view is reused, and only a missing one is inflated from listitem.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.listitem, null);
			}
			// The row's TextView is stored in the activity's number field and then filled with the
			// value as text, for example "25.0".
			number = (TextView) convertView.findViewById(R.id.number);
			number.setText(currentItem.getNumber() + "");

			// Selected rows get the pressed background with white text, and all others the normal
			// background with black text. Both branches set both properties, so a recycled row
			// never keeps the previous row's style.
			if (currentItem.isSelected) {
				convertView.setBackgroundResource(R.drawable.list_press);
				number.setTextColor(Color.WHITE);
			} else {
				convertView.setBackgroundResource(R.drawable.list_normal);
				number.setTextColor(Color.BLACK);
			}
			return convertView;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// The view is destroyed only once; nulling it makes a second onDestroy call skip this
		// block.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public void didDownloadAd_AdListener() {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void failedDownloadAd_AdListener(int errn, String emsg) {
		// A failed download hides the ad view only when it has no earlier ad to show.
		if (!adView.hasAd()) {
			adView.setVisibility(View.GONE);
		}
	}
}
