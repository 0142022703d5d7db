/*
 * Keeps a local SQLite store of quiz questions and color name/hex pairs, and draws random items
 * from it for each game round. On first open the helper creates both tables and seeds them from
 * the hard-coded lists in getQuestions and getColors; a version bump drops and rebuilds them.
 * getGameItem pairs one random question with up to four colors of distinct hex value, returned in
 * parallel name and hex lists inside an ObjectGame. Methods that are not handed a database open
 * the writable one themselves and close it before returning, so no handle is kept open between
 * calls.
 */
package com.syranix.stroopmania.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * DBHandler
 * This controller is the handler for the database.
 *
 */

public class MyDBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "stroopmania.db";
    /**
     * Raising this value makes the framework call onUpgrade on existing installs, which drops both
     * tables and reseeds them, discarding any rows added since.
     */
    private static final int DATABASE_VERSION = 1;

    // tables
    public static final String TABLE_QUESTIONS = "questions";
    /**
     * Shared by both tables as their INTEGER PRIMARY KEY; on an empty table rows get ids 1, 2, 3
     * and so on in insertion order, which getGameItem(String) relies on when it filters by id.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_QUESTION = "question";

    public static final String TABLE_COLORS = "colors";
    public static final String COLUMN_COLOR = "color";
    /**
     * Stored as text including the leading '#'; when colors are drawn, rows are grouped by this
     * column, not by name.
     */
    public static final String COLUMN_COLORHEX = "colorhex";

    /**
     * the constructor; the given name and version are ignored
     *
     * @param context
     * @param name
     * @param factory
     * @param version
     */
    public MyDBHandler(Context context, String name,
                       SQLiteDatabase.CursorFactory factory, int version) {
        // Always passes the fixed file name and version to the framework, so every instance opens
        // the same stroopmania.db at version 1 whatever the caller supplies.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    /**
     * This is the on create override from the SQLite database handler to create the tables
     * upon creation of the database.
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run again without error when the table is already
        // present.
        String CREATE_QUESTIONS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_QUESTIONS + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_QUESTION + " TEXT" + ")";

        String CREATE_COLORS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COLORS + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY," +
                COLUMN_COLOR + " TEXT," + COLUMN_COLORHEX + " TEXT" + ")";

        // execute creation of tables and insert default records
        db.execSQL(CREATE_QUESTIONS_TABLE);
        db.execSQL(CREATE_COLORS_TABLE);
        // The overloads that take the database are used here because the no-argument ones call
        // getWritableDatabase and then close it, which cannot be done on this helper while it is
        // still creating the database in this callback.
        insertQuestions(db);
        insertColors(db);
    }

    /**
     * This is the on upgrade override method for data base
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // remove any tables prior
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        // Both tables are dropped before onCreate runs, so the recreated tables start empty and
        // are reseeded; old rows do not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLORS);

        // then create again
        onCreate(db);
    }

    /**
     * This method inserts the questions into the database
     */
    public void insertQuestions() {
        // Opens its own writable database and closes it at the end; closing it also closes the
        // shared instance that getWritableDatabase hands to other callers of this helper.
        SQLiteDatabase db = this.getWritableDatabase();

        // Each question is wrapped in single quotes after this prefix, e.g. INSERT OR IGNORE INTO
        // questions(question) VALUES ('What is the word?'); a question holding an apostrophe would
        // end the literal early.
        String add = "INSERT OR IGNORE INTO " + TABLE_QUESTIONS + "("
                + COLUMN_QUESTION + ") VALUES ('";

        // add the questions into the db
        ArrayList<String> questions = getQuestions();
        for (int x = 0; x < questions.size(); x++) {
            String sql = add + questions.get(x) + "')";
            db.execSQL(sql);
        }

        db.close();
    }

    /**
     * Runs the same inserts as insertQuestions() but on the caller's open database, leaving
     * opening and closing to the caller; onCreate uses this form.
     */
    public void insertQuestions(SQLiteDatabase db) {
        String add = "INSERT OR IGNORE INTO " + TABLE_QUESTIONS + "("
                + COLUMN_QUESTION + ") VALUES ('";

        // add the questions into the db
        ArrayList<String> questions = getQuestions();
        for (int x = 0; x < questions.size(); x++) {
            String sql = add + questions.get(x) + "')";
            db.execSQL(sql);
        }
    }

    /**
     * This method inserts the colors into the database
     *
     * @param db
     */
    public void insertColors(SQLiteDatabase db) {
        // Unlike the question prefix, this one leaves out the opening quote, because each entry
        // from getColors already carries two quoted literals.
        String add = "INSERT OR IGNORE INTO " + TABLE_COLORS
                + "(" + COLUMN_COLOR + ", " + COLUMN_COLORHEX
                + ") VALUES (";

        // insert the colors into the db
        ArrayList<String> colors = getColors();
        for (int x = 0; x < colors.size(); x++) {
            // For the entry 'Red','#ED0A3F' this builds INSERT OR IGNORE INTO colors(color,
            // colorhex) VALUES ('Red','#ED0A3F').
            String sql = add + colors.get(x) + ")";
            db.execSQL(sql);
        }
    }

    /**
     * This method inserts the colors into the database
     */
    public void insertColors() {
        // Opens and closes its own writable database, unlike insertColors(SQLiteDatabase), so it
        // is meant for use outside onCreate.
        SQLiteDatabase db = this.getWritableDatabase();

        String add = "INSERT OR IGNORE INTO " + TABLE_COLORS
                + "(" + COLUMN_COLOR + ", " + COLUMN_COLORHEX
                + ") VALUES (";

        // insert the colors into the db
        ArrayList<String> colors = getColors();
        for (int x = 0; x < colors.size(); x++) {
            String sql = add + colors.get(x) + ")";
            db.execSQL(sql);
        }

        db.close();
    }

    /**
     * This method returns a random question
     *
     * @return
     */
    public String getRandomQuestion() {
        // ORDER BY RANDOM() LIMIT 1 shuffles all rows and keeps one, so each stored question has
        // the same chance of being drawn.
        String query = "SELECT " + COLUMN_QUESTION + " FROM " + TABLE_QUESTIONS
                + " ORDER BY RANDOM() LIMIT 1";

        // Stays empty when the table has no rows, so callers get "" rather than null.
        String question = "";

        // Opened for this one query and closed before returning; getGameItem calls this method
        // before it opens its own handle.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            cursor.moveToFirst();
            question = cursor.getString(0);
            cursor.close();
        }

        db.close();
        return question;
    }

    /**
     * This method returns a game item
     * for easy retrieval of colors
     * and questions
     *
     * @return
     */
    public ObjectGame getGameItem() {
        ObjectGame gameItem = new ObjectGame();
        // getRandomQuestion opens and closes the database by itself, and that finishes before this
        // method opens it again below.
        gameItem.setQuestion(getRandomQuestion());

        // retrieve color items
        String query = "SELECT " + COLUMN_COLOR + ", " + COLUMN_COLORHEX
                + " " + " FROM " + TABLE_COLORS
                + " " + "GROUP BY " + COLUMN_COLORHEX
                + " " + "ORDER BY RANDOM()"
                + " " + "LIMIT 4";

        SQLiteDatabase db = getWritableDatabase();
        // The query groups by hex, so at most one row per hex value comes back, then shuffles the
        // groups and keeps four. For rows sharing a hex, such as Gray and Grey at '#808080',
        // SQLite reports the name from one of them. Names are not grouped, so the two Blue rows,
        // having different hex values, can both appear. If fewer than four distinct hex values
        // exist, fewer colors come back.
        Cursor cursor = db.rawQuery(query, null);

        // Filled in step, so index i of the name list and index i of the hex list describe the
        // same row.
        ArrayList<String> arrColors = new ArrayList<>();
        ArrayList<String> arrColorHex = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name among the selected ones rather than by
                    // position.
                    String COLOR = cursor.getString(cursor.getColumnIndex(COLUMN_COLOR));
                    String hex = cursor.getString(cursor.getColumnIndex(COLUMN_COLORHEX));
                    arrColors.add(COLOR);
                    arrColorHex.add(hex);
                } while (cursor.moveToNext());
            }
        }
        // The lists are handed over by reference; an empty table leaves both lists empty rather
        // than null.
        gameItem.setChoice(arrColors);
        gameItem.setHex(arrColorHex);

        // close the cursor and the database
        cursor.close();
        db.close();
        return gameItem;
    }

    /**
     * This method returns a game item
     * for easy retrieval of colors
     * and questions
     *
     * @param DBLIMIT
     * @return
     */
    public ObjectGame getGameItem(String DBLIMIT) {
        ObjectGame gameItem = new ObjectGame();
        gameItem.setQuestion(getRandomQuestion());

        // retrieve color items; the limit is bound as a parameter
        String query = "SELECT " + COLUMN_COLOR + ", " + COLUMN_COLORHEX
                + " " + " FROM " + TABLE_COLORS
                + " WHERE " + COLUMN_ID + " < ?"
                + " " + "GROUP BY " + COLUMN_COLORHEX
                + " " + "ORDER BY RANDOM()"
                + " " + "LIMIT 4";

        SQLiteDatabase db = getWritableDatabase();
        // The limit is bound as the only argument to the ? placeholder and compared with _id, so
        // "10" keeps rows with ids 1 to 9; on a freshly seeded table those are the first nine
        // entries of getColors, Red through White. Grouping, shuffling and the limit of four then
        // apply as in getGameItem().
        Cursor cursor = db.rawQuery(query, DBLIMIT == null ? null : new String[]{DBLIMIT});

        ArrayList<String> arrColors = new ArrayList<>();
        ArrayList<String> arrColorHex = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String COLOR = cursor.getString(cursor.getColumnIndex(COLUMN_COLOR));
                    String hex = cursor.getString(cursor.getColumnIndex(COLUMN_COLORHEX));
                    arrColors.add(COLOR);
                    arrColorHex.add(hex);
                } while (cursor.moveToNext());
            }
        }
        gameItem.setChoice(arrColors);
        gameItem.setHex(arrColorHex);

        // close the cursor and the database
        cursor.close();
        db.close();
        return gameItem;
    }

    /**
     * This method initialize the questions needed
     * for the game
     *
     * @return
     */
    private ArrayList<String> getQuestions() {
        // Questions are inserted in this order, so on a new database they get ids 1 to 3.
        ArrayList<String> holder = new ArrayList<>();

        holder.add("What is the word?");
        holder.add("What is the color of the background?");
        holder.add("What is the color of the word?");

        return holder;
    }

    /**
     * This method initialize the color needed
     * for the game
     *
     * @return
     */
    private ArrayList<String> getColors() {
        // Each entry is a ready-made SQL values fragment of two quoted literals, name then hex,
        // which insertColors splices into its insert.
        ArrayList<String> holder = new ArrayList<>();

        // These first nine entries form the set that getGameItem("10") draws from on a freshly
        // created database.
        holder.add("'Red','#ED0A3F'");
        holder.add("'Yellow','#FBE870'");
        holder.add("'Blue','#0066FF'");
        holder.add("'Green','#3AA655'");
        holder.add("'Orange','#FF8833'");
        holder.add("'Brown','#AF593E'");
        holder.add("'Purple','#8359A3'");
        holder.add("'Black','#000000'");
        holder.add("'White','#FFFFFF'");

        // The longer list adds more names; several share a hex with another entry, for example
        // Aqua and Cyan, so the grouped query offers only one of them in a round.
        holder.add("'Alice Blue','#F0F8FF'");
        holder.add("'Antique White','#FAEBD7'");
        holder.add("'Aqua','#00FFFF'");
        holder.add("'Aquamarine','#7FFFD4'");
        holder.add("'Azure','#F0FFFF'");
        holder.add("'Beige','#F5F5DC'");
        holder.add("'Bisque','#FFE4C4'");
        holder.add("'Black','#000000'");
        holder.add("'Blanched Almond','#FFEBCD'");
        holder.add("'Blue','#0000FF'");
        holder.add("'Blue Violet','#8A2BE2'");
        holder.add("'Brown','#A52A2A'");
        holder.add("'BurlyWood','#DEB887'");
        holder.add("'Cadet Blue','#5F9EA0'");
        holder.add("'Chartreuse','#7FFF00'");
        holder.add("'Chocolate','#D2691E'");
        holder.add("'Coral','#FF7F50'");
        holder.add("'Cornflower Blue','#6495ED'");
        holder.add("'Cornsilk','#FFF8DC'");
        holder.add("'Crimson','#DC143C'");
        holder.add("'Cyan','#00FFFF'");
        holder.add("'Dark Blue','#00008B'");
        holder.add("'Dark Cyan','#008B8B'");
        holder.add("'Dark GoldenRod','#B8860B'");
        holder.add("'Dark Gray','#A9A9A9'");
        holder.add("'Dark Grey','#A9A9A9'");
        holder.add("'Dark Green','#006400'");
        holder.add("'Dark Khaki','#BDB76B'");
        holder.add("'Dark Magenta','#8B008B'");
        holder.add("'Dark OliveGreen','#556B2F'");
        holder.add("'Dark Orange','#FF8C00'");
        holder.add("'Dark Orchid','#9932CC'");
        holder.add("'Dark Red','#8B0000'");
        holder.add("'Dark Salmon','#E9967A'");
        holder.add("'Dark SeaGreen','#8FBC8F'");
        holder.add("'Dark SlateBlue','#483D8B'");
        holder.add("'Dark SlateGray','#2F4F4F'");
        holder.add("'Dark SlateGrey','#2F4F4F'");
        holder.add("'Dark Turquoise','#00CED1'");
        holder.add("'Dark Violet','#9400D3'");
        holder.add("'Deep Pink','#FF1493'");
        holder.add("'Deep SkyBlue','#00BFFF'");
        holder.add("'Dim Gray','#696969'");
        holder.add("'Dim Grey','#696969'");
        holder.add("'Dodger Blue','#1E90FF'");
        holder.add("'Fire Brick','#B22222'");
        holder.add("'Floral White','#FFFAF0'");
        holder.add("'Forest Green','#228B22'");
        holder.add("'Fuchsia','#FF00FF'");
        holder.add("'Gainsboro','#DCDCDC'");
        holder.add("'Ghost White','#F8F8FF'");
        holder.add("'Gold','#FFD700'");
        holder.add("'GoldenRod','#DAA520'");
        holder.add("'Gray','#808080'");
        holder.add("'Grey','#808080'");
        holder.add("'Green','#008000'");
        holder.add("'GreenYellow','#ADFF2F'");
        holder.add("'HoneyDew','#F0FFF0'");
        holder.add("'HotPink','#FF69B4'");
        holder.add("'IndianRed ','#CD5C5C'");
        holder.add("'Indigo ','#4B0082'");
        holder.add("'Ivory','#FFFFF0'");
        holder.add("'Khaki','#F0E68C'");
        holder.add("'Lavender','#E6E6FA'");
        holder.add("'Lavender Blush','#FFF0F5'");
        holder.add("'LawnGreen','#7CFC00'");
        holder.add("'Lemon Chiffon','#FFFACD'");
        holder.add("'Light Blue','#ADD8E6'");
        holder.add("'Light Coral','#F08080'");
        holder.add("'Light Cyan','#E0FFFF'");
        holder.add("'Light GoldenRod Yellow','#FAFAD2'");
        holder.add("'Light Gray','#D3D3D3'");
        holder.add("'Light Grey','#D3D3D3'");
        holder.add("'Light Green','#90EE90'");
        holder.add("'Light Pink','#FFB6C1'");
        holder.add("'Light Salmon','#FFA07A'");
        holder.add("'Light SeaGreen','#20B2AA'");
        holder.add("'Light SkyBlue','#87CEFA'");
        holder.add("'Light SlateGray','#778899'");
        holder.add("'Light SlateGrey','#778899'");
        holder.add("'Light SteelBlue','#B0C4DE'");
        holder.add("'Light Yellow','#FFFFE0'");
        holder.add("'Lime','#00FF00'");
        holder.add("'Lime Green','#32CD32'");
        holder.add("'Linen','#FAF0E6'");
        holder.add("'Magenta','#FF00FF'");
        holder.add("'Maroon','#800000'");
        holder.add("'Medium AquaMarine','#66CDAA'");
        holder.add("'Medium Blue','#0000CD'");
        holder.add("'Medium Orchid','#BA55D3'");
        holder.add("'Medium Purple','#9370DB'");
        holder.add("'Medium SeaGreen','#3CB371'");
        holder.add("'Medium SlateBlue','#7B68EE'");
        holder.add("'Medium SpringGreen','#00FA9A'");
        holder.add("'Medium Turquoise','#48D1CC'");
        holder.add("'Medium VioletRed','#C71585'");
        holder.add("'Midnight Blue','#191970'");
        holder.add("'Mint Cream','#F5FFFA'");
        holder.add("'Misty Rose','#FFE4E1'");
        holder.add("'Moccasin','#FFE4B5'");
        holder.add("'Navajo White','#FFDEAD'");
        holder.add("'Navy','#000080'");
        holder.add("'Old Lace','#FDF5E6'");
        holder.add("'Olive','#808000'");
        holder.add("'Olive Drab','#6B8E23'");
        holder.add("'Orange','#FFA500'");
        holder.add("'Orange Red','#FF4500'");
        holder.add("'Orchid','#DA70D6'");
        holder.add("'Pale GoldenRod','#EEE8AA'");
        holder.add("'Pale Green','#98FB98'");
        holder.add("'Pale Turquoise','#AFEEEE'");
        holder.add("'Pale Violet Red','#DB7093'");
        holder.add("'Papaya Whip','#FFEFD5'");
        holder.add("'Peach Puff','#FFDAB9'");
        holder.add("'Peru','#CD853F'");
        holder.add("'Pink','#FFC0CB'");
        holder.add("'Plum','#DDA0DD'");
        holder.add("'PowderBlue','#B0E0E6'");
        holder.add("'Purple','#800080'");
        holder.add("'Rebecca Purple','#663399'");
        holder.add("'Red','#FF0000'");
        holder.add("'Rosy Brown','#BC8F8F'");
        holder.add("'Royal Blue','#4169E1'");
        holder.add("'Saddle Brown','#8B4513'");
        holder.add("'Salmon','#FA8072'");
        holder.add("'Sandy Brown','#F4A460'");
        holder.add("'SeaGreen','#2E8B57'");
        holder.add("'SeaShell','#FFF5EE'");
        holder.add("'Sienna','#A0522D'");
        holder.add("'Silver','#C0C0C0'");
        holder.add("'SkyBlue','#87CEEB'");
        holder.add("'SlateBlue','#6A5ACD'");
        holder.add("'SlateGray','#708090'");
        holder.add("'SlateGrey','#708090'");
        holder.add("'Snow','#FFFAFA'");
        holder.add("'Spring Green','#00FF7F'");
        holder.add("'Steel Blue','#4682B4'");
        holder.add("'Tan','#D2B48C'");
        holder.add("'Teal','#008080'");
        holder.add("'Thistle','#D8BFD8'");
        holder.add("'Tomato','#FF6347'");
        holder.add("'Turquoise','#40E0D0'");
        holder.add("'Violet','#EE82EE'");
        holder.add("'Wheat','#F5DEB3'");
        holder.add("'White','#FFFFFF'");
        holder.add("'White Smoke','#F5F5F5'");
        holder.add("'Yellow','#FFFF00'");
        holder.add("'Yellow Green','#9ACD32'");

        return holder;
    }
} // end of class
