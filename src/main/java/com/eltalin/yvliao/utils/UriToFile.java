/*
 * Turns an Android Uri into a File using the path stored in the MediaStore DATA column. A "file"
 * Uri is decoded and looked up in the external images table, falling back to its own decoded path.
 * A "content" Uri is queried directly for DATA. Any other scheme, or a content row with no path,
 * yields null.
 */
package com.eltalin.yvliao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * @Description 提供从 uri 获取真实文件的方法
 */
public class UriToFile {

	@SuppressWarnings("deprecation")
	public static File uriToFile(Uri uri, Context context) {
		String path = null;
		if ("file".equals(uri.getScheme())) {
			String tempPath = uri.getEncodedPath();
			if (tempPath != null) {
				// Decoding undoes percent escapes so the path can match the plain path stored in
				// the DATA column.
				tempPath = Uri.decode(tempPath);
				ContentResolver cr = context.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
						.append("?").append(")");
				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA },
						buff.toString(), new String[] { tempPath }, null);
				int index = 0;
				int dataIdx = 0;
				// Each matching row overwrites index and tempPath, so the last row wins; with no
				// match, tempPath keeps the decoded Uri path and index stays 0.
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					tempPath = cur.getString(dataIdx);
				}
				cur.close();
				if (index != 0) {
					Uri u = Uri.parse("content://media/external/images/media/" + index);
					System.out.println("temp uri is :" + u);
				}
			}
			if (tempPath != null) {
				return new File(tempPath);
			}
		} else if ("content".equals(uri.getScheme())) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			// Only the first row is read; an empty cursor leaves path null, so null is returned.
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(columnIndex);
			}
			cursor.close();
			return path != null ? new File(path) : null;
		}
		return null;
	}

}
