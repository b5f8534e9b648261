package jex.data.util;

import static jex.TestData.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import jex.data.JexData;
import jex.data.JexDataMap;
import jex.data.impl.JexDataLinkedList;
import jex.data.impl.JexDataRecordList;
import jex.data.loader.JexDataCreator;
import jex.json.JSONObject;
import jex.json.util.JSONUtil;

class JexDataUtilTest {

	private static final String TEXT = "{\"ID\":\"1\",\"NAME\":\"anon\",\"KIND\":\"A\",\"REC\":{\"A\":\"q\\\"\\\\\\n\\u0001\",\"B\":null},"
			+ "\"MT\":[{\"X\":\"x1\"}],\"CM1\":null}";

	private static JexData filled() {
		JexData data = JexDataCreator.createSVCData("SVC001");
		data.put("ID", "1");
		data.put("KIND", "A");
		data.put("REC", map("A", "q\"\\\n\u0001"));
		data.put("MT", Collections.singletonList(map("X", "x1")));
		return data;
	}

	@Test
	void dataToJson() {
		JexData data = filled();
		assertEquals(TEXT, data.toJSONString());
		assertEquals(TEXT, data.toString());
	}

	@Test
	void compactLeavesOutEmptyFields() {
		assertEquals("{\"ID\":\"1\",\"NAME\":\"anon\",\"KIND\":\"A\",\"REC\":{\"A\":\"q\\\"\\\\\\n\\u0001\"},\"MT\":[{\"X\":\"x1\"}]}",
				filled().toJSON(true).toString());
	}

	@Test
	void linkedListToJson() {
		JexDataLinkedList<JexData> list = new JexDataLinkedList<JexData>();
		JexDataMap a = new JexDataMap("A");
		a.put("K", Long.valueOf(1));
		list.add(a);
		list.add(new JexDataMap("B"));
		assertEquals("[{\"K\":1},{}]", list.toJSONString());
		assertEquals("[{\"K\":1},{}]", list.toJSON().toJSONString());
	}

	@Test
	void setDataFromParsedJson() {
		JexData data = JexDataCreator.createSVCData("SVC001");
		data._setData((Map<?, ?>) JSONUtil.toObject("{\"ID\":\"5\",\"KIND\":\"B\",\"REC\":{\"B\":\"b\"},\"MT\":[{\"Y\":\"y1\"},{\"Y\":\"y2\"}]}"));
		assertEquals("5", data.get("ID"));
		assertEquals("b", data.getJexData("REC").get("B"));
		assertEquals("y2", data.getRecord("MT").get(1).get("Y"));
	}

	@Test
	void jsonTextFieldsAreParsedOnce() {
		JexData data = JexDataCreator.createSVCData("SVC001");
		data.put("KIND", "A");
		data.put("MT", "[{\"X\":\"x1\"}]");
		data.put("REC", "{\"A\":\"a1\"}");
		JexDataRecordList<JexData> rec = data.getRecord("MT");
		assertEquals("x1", rec.get(0).get("X"));
		assertSame(rec, data.getRecord("MT"));
		JexData sub = data.getJexData("REC");
		assertEquals("a1", sub.get("A"));
		assertSame(sub, data.getJexData("REC"));
	}

	@Test
	void roundTrip() {
		JexData copy = JexDataCreator.createSVCData("SVC001");
		copy._setData(JSONObject.fromObject(filled().toJSONString()));
		assertEquals(TEXT, copy.toJSONString());
	}
}
