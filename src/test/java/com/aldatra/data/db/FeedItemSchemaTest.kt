package com.aldatra.data.db

import com.aldatra.data.db.schema.FeedItemSchema
import com.aldatra.data.entity.FeedItem
import com.aldatra.data.repository.feed.FeedItemQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FeedItemSchemaTest {

    @Test
    fun aPageQueryReadsOnlyThatPage() {
        val db = DiskDatabase(RuntimeEnvironment.getApplication(), "FeedDB", 1, FeedItemSchema())
        db.updateItemList(listOf(0, 1, 1).mapIndexed { i, page -> FeedItem(Date(i * 1000L), page).apply { itemId = "item$i" } })
        val page1 = db.getItemList(FeedItemQuery(1, false, null))
        assertEquals(listOf("item1", "item2"), page1.map { it.itemId })
        assertEquals(2000L, page1[1].date.time)
    }
}
