/*
 * Maps rows of the SQLite table purchase_data to PurchaseDataDbo objects and back for the Room
 * database passed to the constructor. The constructor builds three entity adapters (insert, delete
 * by id, update by id) and two reusable delete statements, and every write method runs one of
 * these inside its own transaction. The read methods all turn each cursor row into a
 * PurchaseDataDbo the same way, using the three converter fields to change enum-like values to and
 * from text. The three converters are shared by the write binders and the read methods, so one
 * converter's text form must read back to the value it came from.
 */
package app.purchase.dao;

import android.database.Cursor;

import app.billing.abstraction.type.BillingType;
import app.purchase.converter.BillingTypeConverter;
import app.purchase.converter.PurchaseTypeConverter;
import app.purchase.converter.StatusConverter;
import app.purchase.dbo.PurchaseDataDbo;
import app.purchase.model.PurchaseType;

import com.brivirel.android.verification.data.Status;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Implements the abstract methods of PurchaseDataDao against purchase_data. Each public method
 * checks the transaction state itself, so callers need not open a transaction first.
 */
public final class PurchaseDao extends PurchaseDataDao {

    /**
     * Turns the PurchaseType of a row into the text stored in the type column (fromType) and back
     * (toType). It is used by both adapter binders and every query.
     */
    public final PurchaseTypeConverter purchaseTypeConverter = new PurchaseTypeConverter();

    /**
     * Converts the validation status to and from the text in validation_status. The literals in
     * getValidPurchases only match rows whose text this converter wrote.
     */
    public final StatusConverter statusConverter = new StatusConverter();

    /**
     * Converts BillingType to the text key stored in billing_type (toKey) and back (fromKey). It
     * is also used to build the argument of getByBillingType, so lookups match only when both
     * sides go through toKey.
     */
    public final BillingTypeConverter stringListConverter = new BillingTypeConverter();

    /**
     * The database every statement, cursor and transaction in this class goes through.
     */
    public final RoomDatabase __db;

    /**
     * Holds the INSERT statement and binder used by insert.
     */
    public final EntityInsertionAdapter<PurchaseDataDbo> __insertionAdapterOfPurchaseDataDbo;

    /**
     * Deletes one row chosen only by its id.
     */
    public final EntityDeletionOrUpdateAdapter<PurchaseDataDbo> __deletionAdapterOfPurchaseDataDbo;

    /**
     * Rewrites every column of the row whose id matches the object's id.
     */
    public final EntityDeletionOrUpdateAdapter<PurchaseDataDbo> __updateAdapterOfPurchaseDataDbo;

    /**
     * One compiled statement, reused through acquire and release, that deletes by product id or
     * purchase token.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByProductIdOrToken;

    /**
     * One compiled statement, reused through acquire and release, that empties the table.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only creates the adapter and statement objects; the SQL in them is compiled when they are
     * first used.
     */
    public PurchaseDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseDataDbo = new EntityInsertionAdapter<app.purchase.dbo.PurchaseDataDbo>(__db) {
            @Override
            public String createQuery() {
                // The 13 columns and 13 placeholders must stay in the same order as the bind calls
                // below. nullif(?, 0) stores NULL in place of an id of 0, so a new object with id
                // 0 is inserted without an explicit id, while any other id is written as given. OR
                // ABORT makes a constraint conflict, such as a duplicate id, throw instead of
                // replacing the row.
                return "INSERT OR ABORT INTO `purchase_data` (`id`,`product_id`,`type`,`purchase_token`,`order_id`,`bundle_id`,`developer_payload`,`exist_on_google`,`sdk_version`,`validation_status`,`is_active`,`billing_type`,`subscription_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PurchaseDataDbo value) {
                                // The id is a primitive long, so it is always bound; 0 is the
                                // value that the nullif in the SQL turns into NULL.
                                stmt.bindLong(1, value.getId());
                // Each nullable string is checked first, so a null field is stored as SQL NULL and
                // not as the text "null".
                if (value.getProductId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProductId());
                }
                final String _tmp;
                // The converter may return null, for example for a null type, and that result is
                // bound as NULL.
                _tmp = purchaseTypeConverter.fromType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getPurchaseToken() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPurchaseToken());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrderId());
                }
                if (value.getBundleId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBundleId());
                }
                if (value.getDeveloperPayload() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDeveloperPayload());
                }
                final int _tmp_1;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // treat any nonzero value as true.
                _tmp_1 = value.getExistOnGoogle() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.getSdkVersion() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSdkVersion());
                }
                final String _tmp_2;
                // The stored text is whatever fromStatus returns; getValidPurchases compares this
                // column against fixed strings.
                _tmp_2 = statusConverter.fromStatus(value.getValidationStatus());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
                final int _tmp_3;
                _tmp_3 = value.isActive() ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                final String _tmp_4;
                // A null key from toKey is stored as NULL, and getByBillingType can never match
                // such a row, because comparing with NULL is never true.
                _tmp_4 = stringListConverter.toKey(value.getBillingType());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_4);
                }
                if (value.getSubscriptionId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSubscriptionId());
                }
            }
        };
        this.__deletionAdapterOfPurchaseDataDbo = new EntityDeletionOrUpdateAdapter<app.purchase.dbo.PurchaseDataDbo>(__db) {
            @Override
            public String createQuery() {
                // Only the id is compared, so the other fields of the object passed in do not
                // affect which row is removed.
                return "DELETE FROM `purchase_data` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PurchaseDataDbo value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfPurchaseDataDbo = new EntityDeletionOrUpdateAdapter<app.purchase.dbo.PurchaseDataDbo>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 13 set the columns in the same order as the insert, and
                // placeholder 14 is the id in WHERE. An object whose id matches no row changes
                // nothing and raises no error.
                return "UPDATE OR ABORT `purchase_data` SET `id` = ?,`product_id` = ?,`type` = ?,`purchase_token` = ?,`order_id` = ?,`bundle_id` = ?,`developer_payload` = ?,`exist_on_google` = ?,`sdk_version` = ?,`validation_status` = ?,`is_active` = ?,`billing_type` = ?,`subscription_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, app.purchase.dbo.PurchaseDataDbo value) {
                // The id is also written into the SET list, and it gets the same value as the
                // WHERE placeholder, so the key never changes.
                stmt.bindLong(1, value.getId());
                if (value.getProductId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProductId());
                }
                final String _tmp;
                _tmp = purchaseTypeConverter.fromType(value.getType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getPurchaseToken() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPurchaseToken());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrderId());
                }
                if (value.getBundleId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBundleId());
                }
                if (value.getDeveloperPayload() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDeveloperPayload());
                }
                final int _tmp_1;
                _tmp_1 = value.getExistOnGoogle() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                if (value.getSdkVersion() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSdkVersion());
                }
                final String _tmp_2;
                _tmp_2 = statusConverter.fromStatus(value.getValidationStatus());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
                final int _tmp_3;
                _tmp_3 = value.isActive() ? 1 : 0;
                stmt.bindLong(11, _tmp_3);
                final String _tmp_4;
                _tmp_4 = stringListConverter.toKey(value.getBillingType());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_4);
                }
                if (value.getSubscriptionId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSubscriptionId());
                }
                // Binds the WHERE id; without it the statement would have an unbound placeholder,
                // which SQLite treats as NULL, and the update would match no row.
                stmt.bindLong(14, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByProductIdOrToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One argument is compared with two columns. A row goes if either its product_id
                // or its purchase_token equals the value.
                final String _query = "DELETE FROM purchase_data WHERE product_id= ? OR purchase_token=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row in purchase_data is removed.
                final String _query = "DELETE FROM purchase_data";
                return _query;
            }
        };
    }

    /**
     * Deletes every row whose product_id or purchase_token equals the argument. For example, with
     * "abc", a row with product_id "abc" and a row with purchase_token "abc" are both removed. A
     * null argument binds NULL to both placeholders, and since "= NULL" is never true, nothing is
     * deleted.
     */
    @Override
    public void deleteByProductIdOrToken(final String productId) {
        // Room check that the call is not being made from inside a suspending (coroutine)
        // transaction; it throws if it is.
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. The finally block must return it with release so
        // later calls can reuse it.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProductIdOrToken.acquire();
        if (productId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, productId);
        }
        // The same argument is bound again for the second placeholder, which is compared with
        // purchase_token.
        if (productId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, productId);
        }
        // The delete runs in its own transaction, so a failure rolls back any rows it already
        // removed.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks the transaction for commit only after executeUpdateDelete returns; if it
            // throws, this line is skipped and endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction, committing or rolling back, before the statement is released,
            // and runs whether or not the delete threw.
            __db.endTransaction();
            __preparedStmtOfDeleteByProductIdOrToken.release(_stmt);
        }
    }

    /**
     * Empties the table in one transaction, using the shared statement the same way as
     * deleteByProductIdOrToken.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after it ends.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Removes the single row whose id equals purchase.getId(); an id with no row changes nothing.
     */
    @Override
    public void delete(final PurchaseDataDbo purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The deletion adapter binds the id and runs the DELETE; the count it returns is
            // ignored here.
            __deletionAdapterOfPurchaseDataDbo.handle(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the first row whose product_id equals the argument, or null if there is none. With
     * no ORDER BY, which row comes back when several match is not defined. A null argument binds
     * NULL, and product_id = NULL matches no row, so the result is null.
     */
    @Override
    public PurchaseDataDbo getByProductId(final String productId) {
        // LIMIT 1 keeps the cursor to at most one row.
        final String _sql = "SELECT * FROM purchase_data WHERE product_id = ? LIMIT 1";
        // Gets a pooled query object with room for one argument; the finally block must release
        // it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (productId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, productId);
        }
        // The state check comes after binding but before the query runs, and the query itself runs
        // without a transaction.
        __db.assertNotSuspendingTransaction();
        // The cursor holds database resources until it is closed in finally, including on the path
        // that returns null.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the order of columns in SELECT * does not
            // matter; a missing column throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
            final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
            final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
            final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
            final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final PurchaseDataDbo _result;
            // moveToFirst is false on an empty cursor, which is the path that gives a null result.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                // Read with getLong and no NULL check, so a NULL id would read back as 0.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final PurchaseType _tmpType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType);
                }
                // toType receives null when the column is NULL, so the converter decides what a
                // missing type becomes.
                _tmpType = purchaseTypeConverter.toType(_tmp);
                final String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                final String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                final String _tmpBundleId;
                if (_cursor.isNull(_cursorIndexOfBundleId)) {
                    _tmpBundleId = null;
                } else {
                    _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
                }
                final String _tmpDeveloperPayload;
                if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
                    _tmpDeveloperPayload = null;
                } else {
                    _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
                }
                final boolean _tmpExistOnGoogle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
                // Any nonzero stored value reads back as true; a NULL also reads as 0, and so as
                // false.
                _tmpExistOnGoogle = _tmp_1 != 0;
                final String _tmpSdkVersion;
                if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                    _tmpSdkVersion = null;
                } else {
                    _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                }
                final Status _tmpValidationStatus;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfValidationStatus);
                }
                // A NULL validation_status reaches toStatus as null.
                _tmpValidationStatus = statusConverter.toStatus(_tmp_2);
                final boolean _tmpIsActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp_3 != 0;
                final BillingType _tmpBillingType;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBillingType)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBillingType);
                }
                // fromKey gets the raw text, or null, and reverses the toKey used when the row was
                // written.
                _tmpBillingType = stringListConverter.fromKey(_tmp_4);
                final String _tmpSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                }
                // The constructor arguments follow the same column order as the insert statement.
                _result = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpSubscriptionId);
            } else {
                // No matching row gives null here and not an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query object runs on both the return path
            // and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row in purchase_data in the order SQLite returns them; an empty table gives an
     * empty list, never null.
     */
    @Override
    public List<PurchaseDataDbo> getAll() {
        final String _sql = "SELECT * FROM purchase_data";
        // Zero arguments, because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
            final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
            final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
            final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
            final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            // The list is presized to the cursor's row count, so it does not grow while rows are
            // added.
            final List<PurchaseDataDbo> _result = new ArrayList<PurchaseDataDbo>(_cursor.getCount());
            // A new cursor starts before the first row, so moveToNext visits every row, and the
            // loop ends when it returns false.
            while (_cursor.moveToNext()) {
                final PurchaseDataDbo _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final PurchaseType _tmpType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType);
                }
                _tmpType = purchaseTypeConverter.toType(_tmp);
                final String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                final String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                final String _tmpBundleId;
                if (_cursor.isNull(_cursorIndexOfBundleId)) {
                    _tmpBundleId = null;
                } else {
                    _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
                }
                final String _tmpDeveloperPayload;
                if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
                    _tmpDeveloperPayload = null;
                } else {
                    _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
                }
                final boolean _tmpExistOnGoogle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
                _tmpExistOnGoogle = _tmp_1 != 0;
                final String _tmpSdkVersion;
                if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                    _tmpSdkVersion = null;
                } else {
                    _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                }
                final Status _tmpValidationStatus;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfValidationStatus);
                }
                _tmpValidationStatus = statusConverter.toStatus(_tmp_2);
                final boolean _tmpIsActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp_3 != 0;
                final BillingType _tmpBillingType;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBillingType)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBillingType);
                }
                _tmpBillingType = stringListConverter.fromKey(_tmp_4);
                final String _tmpSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                }
                _item = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpSubscriptionId);
                _result.add(_item);
            }
            // The list holds new objects built from the rows; changing them does not change the
            // table until they are passed to update or updateAll.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows whose billing_type equals toKey(billingType), or an empty list. If toKey
     * returns null, NULL is bound and no row matches, since billing_type = NULL is never true.
     */
    @Override
    public List<PurchaseDataDbo> getByBillingType(final BillingType billingType) {
        final String _sql = "SELECT * FROM purchase_data WHERE billing_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final String _tmp;
        // The argument goes through the same converter the binders use, so the text compared here
        // matches what insert and update stored.
        _tmp = stringListConverter.toKey(billingType);
        // A null key is bound as NULL rather than skipped, so placeholder 1 is always set.
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
            final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
            final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
            final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
            final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final List<PurchaseDataDbo> _result = new ArrayList<PurchaseDataDbo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PurchaseDataDbo _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final PurchaseType _tmpType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfType);
                }
                _tmpType = purchaseTypeConverter.toType(_tmp_1);
                final String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                final String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                final String _tmpBundleId;
                if (_cursor.isNull(_cursorIndexOfBundleId)) {
                    _tmpBundleId = null;
                } else {
                    _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
                }
                final String _tmpDeveloperPayload;
                if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
                    _tmpDeveloperPayload = null;
                } else {
                    _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
                }
                final boolean _tmpExistOnGoogle;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
                _tmpExistOnGoogle = _tmp_2 != 0;
                final String _tmpSdkVersion;
                if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                    _tmpSdkVersion = null;
                } else {
                    _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                }
                final Status _tmpValidationStatus;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfValidationStatus);
                }
                _tmpValidationStatus = statusConverter.toStatus(_tmp_3);
                final boolean _tmpIsActive;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp_4 != 0;
                final BillingType _tmpBillingType;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfBillingType)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfBillingType);
                }
                _tmpBillingType = stringListConverter.fromKey(_tmp_5);
                final String _tmpSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                }
                _item = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpSubscriptionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose stored validation_status text is exactly 'VALID' or 'CANNOT_VERIFY'. Rows
     * with any other text or with NULL are left out, and a table with no such rows gives an empty
     * list.
     */
    @Override
    public List<PurchaseDataDbo> getValidPurchases() {
        // The comparison is on the stored text, so these literals must equal what
        // statusConverter.fromStatus writes for the statuses to include; the == operator works
        // like = in SQLite.
        final String _sql = "SELECT * FROM purchase_data WHERE validation_status == 'VALID' OR validation_status == 'CANNOT_VERIFY'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
            final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_id");
            final int _cursorIndexOfDeveloperPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "developer_payload");
            final int _cursorIndexOfExistOnGoogle = CursorUtil.getColumnIndexOrThrow(_cursor, "exist_on_google");
            final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
            final int _cursorIndexOfValidationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "validation_status");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfBillingType = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_type");
            final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
            final List<PurchaseDataDbo> _result = new ArrayList<PurchaseDataDbo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PurchaseDataDbo _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpProductId;
                if (_cursor.isNull(_cursorIndexOfProductId)) {
                    _tmpProductId = null;
                } else {
                    _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                }
                final PurchaseType _tmpType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfType);
                }
                _tmpType = purchaseTypeConverter.toType(_tmp);
                final String _tmpPurchaseToken;
                if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
                    _tmpPurchaseToken = null;
                } else {
                    _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
                }
                final String _tmpOrderId;
                if (_cursor.isNull(_cursorIndexOfOrderId)) {
                    _tmpOrderId = null;
                } else {
                    _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                }
                final String _tmpBundleId;
                if (_cursor.isNull(_cursorIndexOfBundleId)) {
                    _tmpBundleId = null;
                } else {
                    _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
                }
                final String _tmpDeveloperPayload;
                if (_cursor.isNull(_cursorIndexOfDeveloperPayload)) {
                    _tmpDeveloperPayload = null;
                } else {
                    _tmpDeveloperPayload = _cursor.getString(_cursorIndexOfDeveloperPayload);
                }
                final boolean _tmpExistOnGoogle;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfExistOnGoogle);
                _tmpExistOnGoogle = _tmp_1 != 0;
                final String _tmpSdkVersion;
                if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                    _tmpSdkVersion = null;
                } else {
                    _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                }
                final Status _tmpValidationStatus;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfValidationStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfValidationStatus);
                }
                _tmpValidationStatus = statusConverter.toStatus(_tmp_2);
                final boolean _tmpIsActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
                _tmpIsActive = _tmp_3 != 0;
                final BillingType _tmpBillingType;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfBillingType)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfBillingType);
                }
                _tmpBillingType = stringListConverter.fromKey(_tmp_4);
                final String _tmpSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfSubscriptionId)) {
                    _tmpSubscriptionId = null;
                } else {
                    _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
                }
                _item = new PurchaseDataDbo(_tmpId,_tmpProductId,_tmpType,_tmpPurchaseToken,_tmpOrderId,_tmpBundleId,_tmpDeveloperPayload,_tmpExistOnGoogle,_tmpSdkVersion,_tmpValidationStatus,_tmpIsActive,_tmpBillingType,_tmpSubscriptionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts all objects in one transaction. If any single insert aborts, for example on a
     * duplicate id, the exception skips setTransactionSuccessful and the rows inserted before it
     * are rolled back too. An empty list runs no statements.
     */
    @Override
    public void insert(final List<PurchaseDataDbo> purchases) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs the INSERT once per element, in list order.
            __insertionAdapterOfPurchaseDataDbo.insert(purchases);
            // Reached only if every element was inserted, so the batch commits as a whole or not
            // at all.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row with purchase.getId(); if no row has that id, nothing
     * changes and no error is raised.
     */
    @Override
    public void update(final PurchaseDataDbo purchase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the 14 placeholders and runs the UPDATE; the count of changed rows it
            // returns is ignored.
            __updateAdapterOfPurchaseDataDbo.handle(purchase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates each object by its id in one transaction. A failure on any element rolls back the
     * earlier updates, and ids with no row are skipped quietly.
     */
    @Override
    public void updateAll(final List<PurchaseDataDbo> purchases) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per element in list order, and the sum of
            // changed rows it returns is ignored.
            __updateAdapterOfPurchaseDataDbo.handleMultiple(purchases);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
