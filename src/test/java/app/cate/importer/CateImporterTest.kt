/*
 * Runs category JSON through a minimal importer into an in-memory SQLite database built from the
 * generated tables, then reads each table back. The checks cover category levels and child counts,
 * params and values stored under a combined "cate|param" id, extension rows, services, property
 * groups and brands. A second call in incremental mode, with a category marked isUse 1, must
 * delete that category and the rows tied to it. Each test creates its own database and a session
 * without an identity scope, and closes the database at the end.
 */
package app.cate.importer

import android.database.sqlite.SQLiteDatabase
import com.dortefen.ralsavex.dao.CateProperty
import com.dortefen.ralsavex.dao.CateService
import com.google.gson.stream.JsonReader
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.identityscope.IdentityScopeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class CateImporterTest {
    /**
     * Only inser is exercised, so the abstract insert and query are left empty.
     */
    private class Importer(s: DaoSession) : CateImporter<Any>(s) {
        override fun insert(inserList: List<Any>) {}
        override fun query(belongCityName: String?): List<Any>? = null
    }

    /**
     * Four categories. A is top-level with one param, two values (one without vId), a service, a
     * property group, two brands and a hot list. B sits under A. C sits under B and names A as its
     * grand parent. D is marked isUse 1 and is expected to be filtered out.
     */
    private val json = """[
      {"cateId":"A","cateName":"Phones","cateParentId":"0","defOrder":2,
       "params":[{"paramId":"5","paramName":"Color","necessary":true,"color":"#f00",
                  "values":[{"vId":"51","vName":"Red","mutexItems":["52"]},{"vName":"no id"}]}],
       "services":[{"serviceId":"s1","serviceName":"Warranty"}],
       "propertyGroup":[{"paramGroupId":"g1","paramGroupName":"Basic"}],
       "brand":{"brandTitle":"Brands","isSearchable":1,"brandList":[{"brandId":"b1"},{"brandId":"b2"}]},
       "hot":[1,2]},
      {"cateId":"B","cateParentId":"A","brand":{"brandList":[{"brandId":"b3"}]}},
      {"cateId":"C","cateParentId":"B","cateGrandId":"A"},
      {"cateId":"D","isUse":1,"cateParentId":"A","services":[{"serviceId":"s9"}]}]"""

    @Test
    fun importFillsTheTablesAndIncrementalDropRemovesACategory() {
        val db = SQLiteDatabase.create(null)
        DaoMaster.createAllTables(StandardDatabase(db), false)
        val s = DaoMaster(db).newSession(IdentityScopeType.None)
        // false selects the full import; the second call below passes true for the incremental
        // one.
        Importer(s).inser(JsonReader(StringReader(json)), false)

        // level and child count: A top (one child), B second (one child), C found through A; D filtered
        assertEquals(listOf("A:0:1:2", "B:1:1:null", "C:2:-1:null"),
            s.cateInfoDao.loadAll().map { "${it.cateId}:${it.hierarchy}:${it.subCount}:${it.cateOrder}" }.sorted())
        // single() requires exactly one param row and one value row, so the value without vId must
        // have been skipped. The param id becomes the combined "A|5", while paramCode keeps the
        // raw "5".
        val p = s.paramsInfoDao.loadAll().single()
        assertEquals(listOf("A|5", "A", "5", "Color", true), listOf(p.paramId, p.cateId, p.paramCode, p.paramName, p.isRequired))
        val v = s.valuesInfoDao.loadAll().single()
        // The value points at the combined param key, and its mutexItems list is stored as JSON
        // text.
        assertEquals(listOf("A", "A|5", "51", "[\"52\"]"), listOf(v.cateId, v.paramId, v.valueId, v.mutexItems))
        // Extension rows hold the category's hot array under "A" and the param's color under
        // "A|5", both as JSON text. That is why the color keeps its quotes.
        assertEquals(listOf("A:hot=[1,2]", "A|5:color=\"#f00\""),
            s.cateExtDao.loadAll().map { "${it.cateId}:${it.extKey}=${it.extValue}" }.sorted())
        assertEquals(listOf("A:s1:Warranty"), s.cateServiceDao.loadAll().map { it as CateService; "${it.cateId}:${it.serviceId}:${it.serviceName}" })
        assertEquals(listOf("A:g1:Basic"), s.catePropertyDao.loadAll().map { it as CateProperty; "${it.cateId}:${it.paramGroupId}:${it.paramGroupName}" })
        // brand rank runs across categories
        assertEquals(listOf("A:b1:0", "A:b2:1", "B:b3:2"), s.brandInfoDao.loadAll().map { "${it.cateId}:${it.brandId}:${it.sortOrder}" }.sorted())
        // brandStatus follows isSearchable. B has no brandTitle or isSearchable, so both fields
        // are null.
        assertEquals(listOf("A:Brands:1", "B:null:null"), s.cateBrandDao.loadAll().map { "${it.cateId}:${it.brandTitle}:${it.brandStatus}" }.sorted())

        // incremental: isUse 1 deletes B and its rows; A is left without children
        Importer(s).inser(JsonReader(StringReader("""[{"cateId":"B","isUse":1}]""")), true)
        // After B is dropped, A's subCount becomes -1, the same value C has as a leaf. C itself
        // stays, at hierarchy 2.
        assertEquals(listOf("A:0:-1", "C:2:-1"), s.cateInfoDao.loadAll().map { "${it.cateId}:${it.hierarchy}:${it.subCount}" }.sorted())
        assertEquals(listOf("b1", "b2"), s.brandInfoDao.loadAll().map { it.brandId }.sorted())
        assertEquals(listOf("A"), s.cateBrandDao.loadAll().map { it.cateId })
        db.close()
    }

    @Test
    fun incrementalDropOfACategoryAlsoRemovesItsParamExtensions() {
        val db = SQLiteDatabase.create(null)
        DaoMaster.createAllTables(StandardDatabase(db), false)
        val s = DaoMaster(db).newSession(IdentityScopeType.None)
        Importer(s).inser(JsonReader(StringReader(json)), false)
        // Before the drop, extension rows exist both under A and under its param key "A|5".
        assertEquals(listOf("A", "A|5"), s.cateExtDao.loadAll().map { it.cateId }.sorted())

        // isUse 1 drops A: its own extension and the one stored under its param (A|5) both go
        Importer(s).inser(JsonReader(StringReader("""[{"cateId":"A","isUse":1}]""")), true)
        assertEquals(emptyList<String>(), s.cateExtDao.loadAll().map { it.cateId })
        db.close()
    }
}
