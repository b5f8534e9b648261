/*
 * Checks that JexDataCreator builds typed JexData from service definitions found by file, by class
 * path resource or by id under the service root. It also checks how the resulting data behaves
 * with defaults and attributes, reverse output data, locking, and debug mode refusing undefined
 * fields. It then covers record lists with matches and common parts, JexDataMap taking any key,
 * and the cursor that JexDataLinkedList keeps.
 */
package jex.data.loader;

import static jex.TestData.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import jex.data.JexData;
import jex.data.JexDataMap;
import jex.data.impl.JexDataLinkedList;
import jex.data.impl.JexDataRecordList;
import jex.data.impl.bcs.JexDataInBCS;
import jex.data.impl.cmo.JexDataCMO;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.imo.JexDataInIMO;
import jex.data.impl.svc.JexDataInSVC;
import jex.data.impl.svc.JexDataOutSVC;
import jex.exception.JexRuntimeException;
import jex.sys.JexSystem;
import jex.sys.info.impl.BCSInfo;

class JexDataCreatorTest {

	@Test
	void fileToJexDataReadsTheServiceFile() {
		// Reading SVC001 from disk gives input-side service data.
		JexData data = JexDataCreator.fileToJexData(new File("src/test/resources/services/svc/SVC001.xml"));
		assertInstanceOf(JexDataInSVC.class, data);
		data.put("ID", "7");
		assertEquals("7", data.get("ID"));
		// NAME was never put, so "anon" comes from the definition as a default.
		assertEquals("anon", data.getString("NAME"));
		assertTrue(data.hasField("KIND"));
		// RESULT exists only on the output side, which createReverseData then builds.
		assertFalse(data.hasField("RESULT"));
		assertEquals("Service one", data._getName());
		assertEquals("tester", data.getAttribute("owner"));

		JexData out = data.createReverseData();
		assertInstanceOf(JexDataOutSVC.class, out);
		assertTrue(out.hasField("RESULT"));

		data.lockData();
		// After lockData, any put must throw.
		assertThrows(JexRuntimeException.class, () -> data.put("ID", "8"));

		// Definitions from other folders yield the matching data class, and a missing resource
		// throws JexRuntimeException.
		assertInstanceOf(JexDataInIMO.class, JexDataCreator.fileToJexData(getClass(), "/services/imo/IMO001.xml"));
		assertInstanceOf(JexDataInBCS.class, JexDataCreator.fileToJexData(getClass(), "/services/bcs/BCS001.xml"));
		assertInstanceOf(JexDataCMO.class, JexDataCreator.fileToJexData(getClass(), "/services/cmo/CM1.xml"));
		assertThrows(JexRuntimeException.class, () -> JexDataCreator.fileToJexData(getClass(), "/services/svc/NONE.xml"));
	}

	@Test
	void createByIdFromTheServiceRoot() {
		assertTrue(JexDataCreator.createSVCData("SVC001").hasField("MT"));
		assertTrue(JexDataCreator.createWSVCData("WSVC001").hasField("F1"));
		assertTrue(JexDataCreator.createIMOData("IMO001").hasField("F1"));
		assertTrue(JexDataCreator.createBCSData("BCS001").hasField("F1"));
		// BCS data can also be built from a BCSInfo looked up through JexSystem.
		JexDataInBCS bcs = JexDataCreator.createBCSData((BCSInfo) JexSystem.getServiceInfo("bcs", "BCS001"));
		assertEquals("BCS001", bcs._getId());
		assertTrue(JexDataCreator.createCMOData("CM1").hasField("C1"));
		assertInstanceOf(JexDataInIDO.class, JexDataCreator.createIDOData("SEL001"));
		// BAT data is a plain JexDataMap for any id.
		assertInstanceOf(JexDataMap.class, JexDataCreator.createBATData("ANY"));

		// An id that is not defined must fail with a RuntimeException.
		assertThrows(RuntimeException.class, () -> JexDataCreator.createSVCData("NONE"));
	}

	@Test
	void debugModeRefusesUndefinedFields() {
		JexData data = JexDataCreator.createSVCData("SVC001");
		// Both get and put of a field the definition lacks must fail with code JEXU3000008.
		JexRuntimeException e = assertThrows(JexRuntimeException.class, () -> data.get("NOPE"));
		assertEquals("JEXU3000008", e.getCode());
		e = assertThrows(JexRuntimeException.class, () -> data.put("NOPE", "1"));
		assertEquals("JEXU3000008", e.getCode());
	}

	@Test
	void recordsMatchesAndCommonParts() {
		JexData data = JexDataCreator.createSVCData("SVC001");
		data.put("KIND", "B");
		// Plain maps put as a list become JexData rows, and the second row simply lacks B.
		data.put("REC", Arrays.asList(map("A", "a1", "B", "b1"), map("A", "a2")));
		data.put("MT", Collections.singletonList(map("Y", "y1")));
		data.put("CM1", map("C1", "c1"));

		// The record list is a cursor that starts before the first row; next moves row by row and
		// returns false past the end.
		JexDataRecordList<JexData> rec = data.getRecord("REC");
		assertTrue(rec.next());
		assertEquals("b1", rec.get().get("B"));
		// Each row points back to the data that holds it.
		assertSame(data, rec.get()._getParentData());
		assertTrue(rec.next());
		assertEquals("a2", rec.get().get("A"));
		assertFalse(rec.next());

		JexData match = data.getRecord("MT").get(0);
		// The MT row has field Y but not X.
		assertTrue(match.hasField("Y"));
		assertFalse(match.hasField("X"));
		assertEquals("y1", match.get("Y"));

		JexDataLinkedList<JexData> foreign = new JexDataLinkedList<JexData>();
		foreign.add(new JexDataMap("OTHER"));
		foreign.get(0).put("A", "a3");
		// A JexData list from elsewhere is adopted, and its rows must take on the holder's data
		// type.
		data.put("REC", foreign);
		assertEquals("a3", data.getRecord("REC").get(0).get("A"));
		assertEquals(data.getRecord("REC").get(0)._getDataType(), data._getDataType());

		// CM1 comes back as a JexDataCMO built from the map that was put.
		JexData common = data.getJexData("CM1");
		assertInstanceOf(JexDataCMO.class, common);
		assertEquals("c1", common.get("C1"));
	}

	@Test
	void dataMapTakesAnyKey() {
		JexDataMap map = new JexDataMap("M1");
		map.put("ANY", "v");
		map.put("LIST", Arrays.asList(map("K", "k1"), map("K", "k2")));
		// A list of maps under any key becomes a record list.
		assertEquals(2, map.getRecord("LIST").size());
		assertEquals("k2", map.getRecord("LIST").get(1).get("K"));

		map.putAll(map("OTHER", "o"));
		JexData svc = JexDataCreator.createSVCData("SVC001");
		svc.put("ID", "9");
		// putAll from service data copies both the values put and the defaults, so NAME arrives as
		// "anon".
		map.putAll(svc);
		assertEquals("o", map.get("OTHER"));
		assertEquals("9", map.get("ID"));
		assertEquals("anon", map.get("NAME"));

		// clear empties both the item count and the values.
		map.clear();
		assertEquals(0, map._getItemSize());
		assertNull(map.get("ANY"));
	}

	@Test
	void linkedListCursor() {
		JexDataLinkedList<JexData> list = new JexDataLinkedList<JexData>();
		JexData a = new JexDataMap("A");
		JexData b = new JexDataMap("B");
		JexData c = new JexDataMap("C");
		list.add(a);
		list.add(b);
		list.add(c);

		// The cursor starts before the first element, so the first next lands on a.
		assertTrue(list.next());
		assertSame(a, list.get());
		assertTrue(list.next());
		// mark saves position b for a later reset.
		list.mark();
		assertTrue(list.last());
		assertSame(c, list.get());
		// next past the last element returns false and leaves the cursor on c, so previous then
		// gives b.
		assertFalse(list.next());
		assertTrue(list.previous());
		assertSame(b, list.get());
		assertTrue(list.first());
		// previous on the first element returns false.
		assertFalse(list.previous());
		// reset goes back to the marked position b.
		list.reset();
		assertSame(b, list.get());
		assertTrue(list.beforeFirst());
		assertTrue(list.isBeforeFirst());
		List<JexData> seen = new java.util.ArrayList<JexData>();
		// After beforeFirst, the for-each loop sees every element in order.
		for (JexData d : list) {
			seen.add(d);
		}
		assertEquals(Arrays.asList(a, b, c), seen);
	}
}
