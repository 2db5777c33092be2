/*
 * Compares the request documents XmlCommandBuilder writes against exact text. Each starts with the
 * same prolog and musicon header, then a command element and a param block whose children follow
 * the order of the builder's arguments. Most checks match the whole document or a fixed slice of
 * it, so any change of element order or spacing fails them.
 */
package com.obtevex.common.network.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtevex.common.model.MusicRequest;
import com.obtevex.common.model.SearchOption;

import java.util.ArrayList;

import org.junit.Test;

public class XmlCommandBuilderTest {

	/**
	 * The shared start of every request: a builder made with no other setup writes app-ver, uid
	 * and key as empty elements.
	 */
	private static final String HEAD = "<?xml version='1.0' encoding='euc-kr'?><musicon><app-id>BELLRING</app-id>"
			+ "<app-ver></app-ver><uid></uid><key></key>";

	@Test
	public void aChartListRequest() {
		// The five arguments fill list-type, list-code, thumb-type, display-cnt and page, in that
		// order.
		assertEquals(HEAD + "<command>MUSIC_LIST</command><param><list-type>N</list-type>"
				+ "<list-code>11022663</list-code><thumb-type>620</thumb-type><display-cnt>100</display-cnt>"
				+ "<page>1</page></param></musicon>",
				new XmlCommandBuilder().buildMusicList("N", "11022663", "620", "100", "1"));
	}

	@Test
	public void aSearchKeepsTheKeywordInCdataWithItsSearches() {
		ArrayList<SearchOption> searches = new ArrayList<SearchOption>();
		// One SearchOption gives one search element: its first value becomes search-type and its
		// second becomes thumb-type.
		searches.add(new SearchOption("CMID", "620"));
		// The keyword holds "]]>", which cannot appear inside a single CDATA section.
		String xml = new XmlCommandBuilder().buildSearchMusic(searches, "봄]]>날", "25", "2", "21");

		assertTrue(xml, xml.startsWith(HEAD + "<command>SEARCH_MUSIC</command><param>"));
		assertTrue(xml, xml.contains("<search-list><search><search-type>CMID</search-type>"
				+ "<thumb-type>620</thumb-type></search></search-list>"));
		// The builder closes the section after "]]" and opens a new one for ">날", so a parser
		// joins the pieces back into the original keyword.
		assertTrue(xml, xml.contains("<search-name><![CDATA[봄]]]]><![CDATA[>날]]></search-name>"));
		// The last three arguments become display-cnt, page and order-mode.
		assertTrue(xml, xml.contains("<display-cnt>25</display-cnt><page>2</page><order-mode>21</order-mode>"));
	}

	@Test
	public void aPurchaseListsEachProductWithItsPrice() {
		ArrayList<MusicRequest> products = new ArrayList<MusicRequest>();
		products.add(new MusicRequest("C1", "P1", 700, ""));
		String xml = new XmlCommandBuilder().buildDownloadUrl("BELL", "MPBL", products);

		// Only the start of the prod element is checked, up to the price, so the fourth
		// MusicRequest value is not tested.
		assertTrue(xml, xml.contains("<command>DOWNLOAD_URL</command><param><prod-type>BELL</prod-type>"
				+ "<prod-subtype>MPBL</prod-subtype><prod-list><prod><cmid>C1</cmid><pid>P1</pid>"
				+ "<price>700</price>"));
	}
}
