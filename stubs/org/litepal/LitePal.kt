// Stand-in for LitePal (org.litepal, not served): saving and listing plain objects in the app's
// SQLite database, one table per class with a column per field. Values are bound as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier

open class LitePalSupport {
    var id: Long = 0
        internal set

    fun save(): Boolean {
        val values = ContentValues()
        for (field in LitePal.columns(javaClass)) {
            when (val value = field.get(this)) {
                null -> values.putNull(field.name)
                is Long -> values.put(field.name, value)
                is Int -> values.put(field.name, value)
                else -> values.put(field.name, value.toString())
            }
        }
        id = LitePal.database(javaClass).insert(LitePal.table(javaClass), null, values)
        return id != -1L
    }
}

object LitePal {
    private lateinit var context: Context
    private var db: SQLiteDatabase? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
        db?.close()
        db = null
    }

    internal fun table(cls: Class<*>) = cls.simpleName.lowercase()

    internal fun columns(cls: Class<*>): List<Field> = cls.declaredFields
        .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
        .onEach { it.isAccessible = true }

    @Synchronized
    internal fun database(cls: Class<*>): SQLiteDatabase {
        val database = db ?: context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null).also { db = it }
        val columns = columns(cls).joinToString("") { f ->
            ", " + f.name + if (f.type == Long::class.java || f.type == Int::class.java) " INTEGER" else " TEXT"
        }
        // Tables are made once and never altered, so a field added later gets no column; LitePal
        // upgrades tables from litepal.xml.
        database.execSQL("CREATE TABLE IF NOT EXISTS ${table(cls)} (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        return database
    }

    fun order(orderBy: String) = Query(orderBy)

    class Query(private val orderBy: String) {
        fun <T> find(modelClass: Class<T>): MutableList<T> {
            val list = ArrayList<T>()
            database(modelClass).query(table(modelClass), null, null, null, null, null, orderBy).use { c ->
                while (c.moveToNext()) {
                    val item = modelClass.getDeclaredConstructor().newInstance()
                    (item as LitePalSupport).id = c.getLong(c.getColumnIndexOrThrow("id"))
                    for (field in columns(modelClass)) {
                        val i = c.getColumnIndexOrThrow(field.name)
                        // Any type but Long and Int is read back as String, which fails for other
                        // field types; LitePal reads Boolean, Double and others as their own
                        // types.
                        field.set(item, when (field.type) {
                            Long::class.java -> c.getLong(i)
                            Int::class.java -> c.getInt(i)
                            else -> c.getString(i)
                        })
                    }
                    list.add(item)
                }
            }
            return list
        }
    }
}
