/*
 * Reads and writes the Android contacts provider through a ContentResolver. Number lookups go
 * through PhoneLookup, and each write method collects ContentProviderOperations and applies them
 * in one applyBatch call. The instance keeps state between calls: saveContactsToDevice supplies
 * the raw contacts, and createGroup maps a caller's group id to the provider row, both for the
 * next addContactsToGroup. deleteContacts and lookup are static and keep no state.
 */
package com.bralario.util;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.bralario.bean.GroupEntity;
import com.bralario.bean.Tb_contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Device phone book access. saveContactsToDevice remembers the raw contacts it created and
 * createGroup the group it found or made, so addContactsToGroup can link the two.
 */
public class ContactsHelper {
    /**
     * Holds the raw contact row ids from the latest saveContactsToDevice only; each save replaces
     * the list.
     */
    private ArrayList<Long> savedRawContactIds = new ArrayList<>();
    /**
     * The id the caller asked createGroup for, and the provider's real row id of that group.
     */
    private int requestedGroupId = -1;
    /**
     * Both start at -1, meaning no pending mapping. addContactsToGroup sets requestedGroupId back
     * to -1 once it has used the mapping.
     */
    private long createdGroupId = -1;

    public boolean hasPhoneContact(Context context, String number) {
        // Any matching row counts as a hit. A null cursor reads as no contact.
        Cursor cursor = lookup(context, number, PhoneLookup._ID);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public String getContactName(Context context, String number) {
        Cursor cursor = lookup(context, number, PhoneLookup.DISPLAY_NAME);
        String name = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // An unknown number, or a null cursor, gives "" rather than null.
        return name == null ? "" : name;
    }

    public List<GroupEntity> loadGroups(Context context) {
        ArrayList<GroupEntity> groups = new ArrayList<>();
        // Only groups whose DELETED column is 0 are listed.
        Cursor cursor = context.getContentResolver().query(Groups.CONTENT_URI,
                new String[]{Groups._ID, Groups.TITLE}, Groups.DELETED + "=0", null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    GroupEntity group = new GroupEntity();
                    group.setGroupId(cursor.getInt(0));
                    group.setGroupName(cursor.getString(1));
                    groups.add(group);
                }
            } finally {
                cursor.close();
            }
        }
        return groups;
    }

    /**
     * Uses the group of that title if there is one, else inserts it. The provider picks the row
     * id, so it is remembered against groupId for addContactsToGroup.
     */
    public boolean createGroup(Context context, String groupName, int groupId) {
        ContentResolver resolver = context.getContentResolver();
        long id = -1;
        // Looks for an exact title match among groups not marked deleted. If several match, the
        // first row returned wins.
        Cursor cursor = resolver.query(Groups.CONTENT_URI, new String[]{Groups._ID},
                Groups.TITLE + "=? AND " + Groups.DELETED + "=0", new String[]{groupName}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (id < 0) {
            ContentValues values = new ContentValues();
            values.put(Groups.TITLE, groupName);
            Uri uri = resolver.insert(Groups.CONTENT_URI, values);
            // A null uri means the insert failed. The method then returns false and leaves the
            // remembered ids unchanged.
            if (uri == null) {
                return false;
            }
            // parseId takes the trailing number of the returned uri, so a uri ending in /groups/12
            // gives 12.
            id = ContentUris.parseId(uri);
        }
        // Set whether the group was found or newly made, so only the latest createGroup is
        // remembered.
        requestedGroupId = groupId;
        createdGroupId = id;
        return true;
    }

    /**
     * One raw contact with a name and a mobile number per entry, in a single batch.
     */
    public void saveContactsToDevice(ArrayList<Tb_contacts> contacts, Context context)
            throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (Tb_contacts contact : contacts) {
            // The position of this contact's raw contact insert within ops. With two contacts it
            // is 0 for the first and 3 for the second.
            int rawIndex = ops.size();
            // A null account type and name make a local contact that belongs to no sync account.
            ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                    .withValue(RawContacts.ACCOUNT_TYPE, null)
                    .withValue(RawContacts.ACCOUNT_NAME, null)
                    .build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, rawIndex)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, contact.getName())
                    .build());
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, rawIndex)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, contact.getNumber())
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                    .build());
        }
        // If applyBatch throws, the method exits before the clear below, so savedRawContactIds
        // keeps the ids from the previous save.
        ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        savedRawContactIds.clear();
        // Every third result is a raw contact insert.
        for (int i = 0; i < results.length; i += 3) {
            // For two contacts, results has 6 entries, and i takes 0 and 3, which are the two raw
            // contact inserts.
            savedRawContactIds.add(ContentUris.parseId(results[i].uri));
        }
    }

    /**
     * Adds the contacts of the last saveContactsToDevice to the group. A groupId that was passed
     * to createGroup stands for the row id the provider gave that group.
     */
    public void addContactsToGroup(Context context, int groupId)
            throws RemoteException, OperationApplicationException {
        // By default, groupId is taken as a provider row id and widened to long.
        long groupRowId = groupId;
        if (groupId == requestedGroupId) {
            groupRowId = createdGroupId;
            // Resetting makes the mapping apply once. For example, after createGroup(ctx, name, 5)
            // gets row 12, the first call with 5 uses 12, and a later call with 5 uses 5 as the
            // row id.
            requestedGroupId = -1;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // When nothing has been saved, the list is empty and the batch has no operations.
        for (Long rawContactId : savedRawContactIds) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValue(Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, groupRowId)
                    .build());
        }
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Deletes the raw contacts of every contact that has one of the numbers.
     */
    public static void deleteContacts(Context context, ArrayList<Tb_contacts> contacts)
            throws RemoteException, OperationApplicationException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (Tb_contacts contact : contacts) {
            // The _ID of a PhoneLookup row is the aggregate contact id. The delete therefore
            // matches every raw contact of that contact, not only the one holding this number.
            Cursor cursor = lookup(context, contact.getNumber(), PhoneLookup._ID);
            if (cursor == null) {
                continue;
            }
            try {
                while (cursor.moveToNext()) {
                    ops.add(ContentProviderOperation.newDelete(RawContacts.CONTENT_URI)
                            .withSelection(RawContacts.CONTACT_ID + "=?", new String[]{cursor.getString(0)})
                            .build());
                }
            } finally {
                cursor.close();
            }
        }
        // All deletions go in one batch, applied only after every lookup has finished and its
        // cursor has closed.
        context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    private static Cursor lookup(Context context, String number, String column) {
        // Uri.encode keeps characters such as '+', '#' or spaces from breaking the path segment.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return context.getContentResolver().query(uri, new String[]{column}, null, null, null);
    }
}
