/*
 * Writes rows into the courier app's local tables through their singleton accessors, then reads
 * them back, deletes by key and clears them. Each test covers one table: chat messages filtered by
 * order, notifications deleted by order id, and check-in listings deleted by notification id.
 */
package com.valmerix.fca.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valmerix.fca.data.chat.ChatModel;
import com.valmerix.fca.data.chat.ChatTable;
import com.valmerix.fca.data.chat.NotificationModel;
import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.data.chat.RestListingTable;
import com.valmerix.fca.model.RestrListChekModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Test
    public void chatRowsAreKeptPerOrder() {
        ChatTable table = ChatTable.getInstance();
        // Two messages for different orders, o1 and o2, are passed positionally as the 15th
        // argument, so the lookup below can show filtering by order.
        table.write("Ann", "c1", 2, "hi", "ann@example.org", "hello", "1", "1", "", "", "", "u1", "android", "user",
                "o1", "1700000000000", "1700000000000", "1700000000000", "43.6", "-79.3");
        table.write("Bob", "c2", 2, "yo", "bob@example.org", "other", "1", "1", "", "", "", "u2", "android", "courier",
                "o2", "1700000000001", "1700000000001", "1700000000001", "43.6", "-79.3");

        // Only the o1 message should come back, with its message text, user id and type 2 taken
        // from the write.
        ArrayList<ChatModel> chats = table.getChats("o1");
        assertEquals(1, chats.size());
        assertEquals("hello", chats.get(0).getMessage());
        assertEquals("u1", chats.get(0).getUserId());
        assertEquals(2, chats.get(0).getType());
        // Found by the second write argument, c2, even though that message belongs to another
        // order.
        assertTrue(table.isMessageAvailable("c2"));

        // Clearing removes every row, so both the id lookup and the order lookup come back empty.
        table.deleteAllRecords();
        assertFalse(table.isMessageAvailable("c2"));
        assertTrue(table.getChats("o1").isEmpty());
    }

    @Test
    public void notificationsDeleteByOrderAndClear() {
        Notificationtable table = Notificationtable.getInstance();
        // The first argument is the order id that deleteRecordsbyId uses below.
        table.write("o1", "Order confirmed", "17", "confirmOrder", "", "1700000000000", "Cy", "k1", "n1", "");
        table.write("o2", "Order paid", "18", "orderPaid", "", "1700000000001", "Cy", "k1", "n2", "");

        // Deleting o1 must leave only the o2 row, with its type orderPaid intact.
        table.deleteRecordsbyId("o1");
        ArrayList<NotificationModel> rows = table.getChats();
        assertEquals(1, rows.size());
        assertEquals("o2", rows.get(0).getOrder_id());
        assertEquals("orderPaid", rows.get(0).getType());

        table.deleteAllRecords();
        assertTrue(table.getChats().isEmpty());
    }

    @Test
    public void checkInListDeletesByNotificationId() {
        RestListingTable table = RestListingTable.getInstance();
        // The ninth argument, n1 or n2, is the key deleteRecordsbyId matches, not the first
        // argument as in the notification table.
        table.write("", "3 restaurants", "", "checkInnotification", "ch1", "1700000000000", "Cy", "k1", "n1", "uc1", "Downtown", "3");
        table.write("", "2 restaurants", "", "checkInnotification", "ch2", "1700000000001", "Cy", "k1", "n2", "uc2", "Harbour", "2");

        table.deleteRecordsbyId("n1");
        ArrayList<RestrListChekModel> rows = table.getChats();
        assertEquals(1, rows.size());
        // The remaining row keeps its zone name and restaurant count, the last two write
        // arguments.
        assertEquals("Harbour", rows.get(0).getZone_name());
        assertEquals("2", rows.get(0).getResrauantcount());

        table.deleteAllRecords();
        assertTrue(table.getChats().isEmpty());
    }
}
