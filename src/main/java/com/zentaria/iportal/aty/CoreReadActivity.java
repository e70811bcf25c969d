package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import org.geometerplus.fbreader.book.Book;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reader of a downloaded book (the file of an FBReader Book): shows the book's text under its
 * title. Started by the book screens (AtyBookAgenda, AtyMyBooKDetails) and pz.aty.AtyLiaisonDetail
 * through the static starters below; bookId, title and agendaId tell which chapter of which book
 * is open.
 */
public class CoreReadActivity extends AtyBase implements View.OnClickListener {
	private static final String EXTRA_PATH = "BOOK_PATH";
	private static final String EXTRA_TITLE = "BOOK_TITLE";
	private static final String EXTRA_BOOK_ID = "BOOKID";
	private static final String EXTRA_AGENDA_ID = "AGENDAID";

	private TextView title;
	private TextView tv_content;

	/** Opens book; bookmark (a reading position) is not kept by this reader. */
	public static void openBookActivity(Context context, Book book, Object bookmark) {
		openBookWithAgenda(context, book, bookmark, null, book.getTitle(), null);
	}

	/** Opens one chapter (agendaId) of book bookId, showing title. */
	public static void openBookWithAgenda(Context context, Book book, Object bookmark, String bookId, String title,
			String agendaId) {
		Intent intent = new Intent(context, CoreReadActivity.class);
		intent.putExtra(EXTRA_PATH, book.getPath());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_BOOK_ID, bookId);
		intent.putExtra(EXTRA_AGENDA_ID, agendaId);
		context.startActivity(intent);
	}

	public static void startRead(Context context, Book book, Object bookmark, String bookId, String title,
			String agendaId) {
		openBookWithAgenda(context, book, bookmark, bookId, title, agendaId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_core_read);
		title = (TextView) findViewById(R.id.title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title.setText(getIntent().getStringExtra(EXTRA_TITLE));
		final String path = getIntent().getStringExtra(EXTRA_PATH);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final String text = readText(path);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_content.setText(text);
					}
				});
			}
		});
	}

	private static String readText(String path) {
		if (path == null) {
			return "";
		}
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
