// Stands in for the phone's contacts provider: in memory, only what ContactsHelper uses.
package com.bralario.stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactsProviderStandIn extends ContentProvider {
    private final List<Map<String, Object>> groups = new ArrayList<>();
    private final List<Map<String, Object>> rawContacts = new ArrayList<>();
    private final List<Map<String, Object>> data = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Map<String, Object>> rows;
        if (uri.toString().startsWith(PhoneLookup.CONTENT_FILTER_URI.toString())) {
            rows = lookup(uri.getLastPathSegment());
        } else {
            rows = where(table(uri), selection, args);
        }
        // sortOrder is ignored and rows come back in insertion order, unlike the real contacts
        // provider, which sorts as asked. A null projection also fails here, where the real one
        // returns its default columns.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<String, Object> row = new HashMap<>();
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        long id = nextId++;
        row.put("_id", id);
        if (table(uri) == groups) {
            row.put(Groups.DELETED, 0);
        } else if (table(uri) == rawContacts) {
            row.put(RawContacts.CONTACT_ID, id);
        }
        table(uri).add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<Map<String, Object>> rows = where(table(uri), selection, args);
        for (Map<String, Object> row : rows) {
            table(uri).remove(row);
            if (table(uri) == rawContacts) {
                Iterator<Map<String, Object>> it = data.iterator();
                while (it.hasNext()) {
                    if (row.get("_id").equals(it.next().get(Data.RAW_CONTACT_ID))) {
                        it.remove();
                    }
                }
            }
        }
        return rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates always throw here, while the real contacts provider applies them to the matching
        // rows.
        throw new UnsupportedOperationException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI, unlike the real provider, which returns the
        // directory or item type.
        return null;
    }

    private List<Map<String, Object>> table(Uri uri) {
        String path = uri.getPathSegments().get(0);
        if (path.equals(Groups.CONTENT_URI.getLastPathSegment())) {
            return groups;
        }
        if (path.equals(RawContacts.CONTENT_URI.getLastPathSegment())) {
            return rawContacts;
        }
        if (path.equals(Data.CONTENT_URI.getLastPathSegment())) {
            return data;
        }
        throw new UnsupportedOperationException(uri.toString());
    }

    // Only "col=? AND col=literal" selections, as ContactsHelper writes them.
    private static List<Map<String, Object>> where(List<Map<String, Object>> table, String selection, String[] args) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            boolean match = true;
            int arg = 0;
            if (selection != null) {
                for (String term : selection.split(" AND ")) {
                    String[] parts = term.split("=", 2);
                    String value = parts[1].trim().equals("?") ? args[arg++] : parts[1].trim();
                    match &= value.equals(String.valueOf(row.get(parts[0].trim())));
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    // One contact per raw contact: _id is the contact id, display_name its structured name.
    private List<Map<String, Object>> lookup(String number) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> phone : data) {
            // Numbers must match as exact strings, whereas the real phone lookup matches numbers
            // loosely, ignoring formatting.
            if (Phone.CONTENT_ITEM_TYPE.equals(phone.get(Data.MIMETYPE)) && number.equals(phone.get(Phone.NUMBER))) {
                Object rawId = phone.get(Data.RAW_CONTACT_ID);
                Map<String, Object> row = new HashMap<>();
                row.put(PhoneLookup._ID, rawId);
                for (Map<String, Object> name : data) {
                    if (rawId.equals(name.get(Data.RAW_CONTACT_ID))
                            && StructuredName.CONTENT_ITEM_TYPE.equals(name.get(Data.MIMETYPE))) {
                        row.put(PhoneLookup.DISPLAY_NAME, name.get(StructuredName.DISPLAY_NAME));
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
