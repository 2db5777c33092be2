/*
 * Checks how ProtocolParser.parseMusicList sorts a reply into a Typed result. An OK reply gives
 * type 2, a HeaderElement whose header is the music count and whose links hold one Item per music
 * element. A reply carrying an error code gives type 4, a PairElement. XML that cannot be parsed
 * gives type 3.
 */
package com.obtevex.common.network.protocol;

import static org.junit.Assert.assertEquals;

import com.obtevex.common.model.Item;
import com.obtevex.common.model.element.HeaderElement;
import com.obtevex.common.model.element.PairElement;
import com.obtevex.common.model.element.Typed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolParserTest {

	private final ProtocolParser parser = new ProtocolParser();

	@Test
	public void aMusicListGivesItsSongs() {
		Typed result = parser.parseMusicList("<musicon><result><error>0000</error><message>OK</message>"
				+ "<music-cnt>1</music-cnt><music><cmid>C1</cmid><title>봄날</title><artist-name>가수</artist-name>"
				+ "<thumb-url>http://127.0.0.1/t.png</thumb-url><new-yn>Y</new-yn></music></result></musicon>");

		assertEquals(2, result.getType());
		HeaderElement list = (HeaderElement) result;
		assertEquals("1", list.getHeader());
		// Each music element becomes an Item in document order, so index 0 is the only song here.
		Item song = (Item) list.getLinks().get(0);
		assertEquals("C1", song.getId());
		assertEquals("봄날", song.getTitle());
		// The artist-name value is read back through getDuration, as the parser stores it there.
		assertEquals("가수", song.getDuration());
		// The thumb-url value is read back through getSize.
		assertEquals("http://127.0.0.1/t.png", song.getSize());
		// A new-yn of Y comes back as isEnabled true.
		assertEquals(true, song.isEnabled());
	}

	@Test
	public void aServerErrorGivesItsCodeAndMessage() {
		Typed result = parser.parseMusicList("<musicon><result><error>DA-9000</error>"
				+ "<message>점검 중입니다</message></result></musicon>");

		assertEquals(4, result.getType());
		// The error code lands in the secondary value and the message text in the primary one.
		assertEquals("DA-9000", ((PairElement) result).getSecondary());
		assertEquals("점검 중입니다", ((PairElement) result).getPrimary());
	}

	@Test
	public void malformedXmlIsAParseFailure() {
		// The input stops after the error value with every element left open, so the parser cannot
		// finish the document.
		assertEquals(3, parser.parseMusicList("<musicon><result><error>0000").getType());
	}
}
