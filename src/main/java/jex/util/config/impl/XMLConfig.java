package jex.util.config.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import jex.exception.JexRuntimeException;
import jex.util.config.Config;

/**
 * Config of an XML element; the first segment of a path is the name of that element.
 */
public class XMLConfig implements Config {
	private Element _root = null;

	/**
	 * @param uri address of the XML document, e.g. a file's URI
	 */
	public XMLConfig(String uri) {
		try {
			_root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri).getDocumentElement();
		} catch (Exception e) {
			// Carries an empty code and the uri as the message.
			throw new JexRuntimeException("", e, uri);
		}
	}

	private XMLConfig(Element root) {
		// A sub config shares the parent's document, and its paths start with its own element
		// name.
		_root = root;
	}

	/**
	 * @return every element at path, in document order
	 */
	private List<Element> find(String path) {
		List<Element> result = new ArrayList<Element>();
		String[] names = path.split("/");
		// The first segment must equal the root's name, as in "jex/system" for root "jex";
		// otherwise nothing is found.
		if (!_root.getNodeName().equals(names[0])) return result;
		result.add(_root);
		for (int i = 1; i < names.length; i++) {
			List<Element> next = new ArrayList<Element>();
			for (Element e : result) {
				// Expands every match at each level, so two "resource" elements both contribute
				// their children.
				next.addAll(children(e, names[i]));
			}
			result = next;
		}
		return result;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			// Only direct element children are taken; a null name accepts all of them, as keys()
			// needs.
			if (n instanceof Element && (name == null || name.equals(n.getNodeName()))) result.add((Element) n);
		}
		return result;
	}

	private Element first(String path) {
		List<Element> list = find(path);
		return list.isEmpty() ? null : list.get(0);
	}

	public String get(String path, String key) {
		Element e = first(path);
		if (e == null) return null;
		// An attribute wins over a child element of the same name: <system
		// debug="true"><debug>false</debug></system> gives "true". Child text includes any nested
		// text.
		if (e.hasAttribute(key)) return e.getAttribute(key);
		List<Element> list = children(e, key);
		return list.isEmpty() ? null : list.get(0).getTextContent();
	}

	public List<String> keys(String path) {
		Element e = first(path);
		if (e == null) return null;
		List<String> result = new ArrayList<String>();
		for (Element child : children(e, null)) {
			// Names repeated among children are listed once, at first appearance.
			if (!result.contains(child.getNodeName())) result.add(child.getNodeName());
		}
		return result;
	}

	/**
	 * @return a new map of the attributes of the first element at path; empty when it is absent
	 */
	public Map<String, String> getAttributes(String path) {
		Map<String, String> result = new HashMap<String, String>();
		Element e = first(path);
		NamedNodeMap att = e == null ? null : e.getAttributes();
		for (int i = 0; att != null && i < att.getLength(); i++) {
			result.put(att.item(i).getNodeName(), att.item(i).getNodeValue());
		}
		return result;
	}

	/**
	 * @return the i-th element at path (0-based) as a config rooted at it; null past the last
	 */
	public XMLConfig getSubConfig(String path, int i) {
		List<Element> list = find(path);
		// Expects i >= 0; a negative i throws.
		return i < list.size() ? new XMLConfig(list.get(i)) : null;
	}
}
