/*
 * Reads every phone row from the device contacts provider and turns each one into a PhoneDto
 * holding the display name and number, in the order the provider returns them.
 */
package com.eltalin.yvliao.address;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

    private Context context;
    private Uri phoneUri;

    public final static String NAME=ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
    public final static String NUM=ContactsContract.CommonDataKinds.Phone.NUMBER;

    public PhoneUtil(Context context)
    {
        phoneUri= ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        this.context=context;
    }

    public List<PhoneDto> getPhone()
    {
        List<PhoneDto> list=new ArrayList<>();

        ContentResolver resolver=context.getContentResolver();
        // Queries the phone data table with no filter and no sort order, so a contact with several
        // numbers yields one entry per number.
        Cursor cursor=resolver.query(phoneUri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null,null,null);

        // A null cursor leaves the list empty and the method returns it without failing.
        if(cursor!=null){
            while (cursor.moveToNext()){
                //獲取聯繫人姓名
                String name=cursor.getString(cursor.getColumnIndex(PhoneUtil.NAME));
                //獲得联系人电话
                String number=cursor.getString(cursor.getColumnIndex(PhoneUtil.NUM));
                PhoneDto p=new PhoneDto(name,number);
                list.add(p);
            }
            cursor.close();
        }
        return list;
    }

}
