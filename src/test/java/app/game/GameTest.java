/*
 * Tests run in name order and share static state: the frames list, the engine held in Game.engine
 * and Navigator's last move. Test a waits for the opening to finish on its own, while the later
 * tests start Screen helpers on their own threads, watch the captured pixels and press a key to
 * end them. Test d calls the fades on the test thread and clears the frame list first, so every
 * captured frame belongs to that call. The two palette tests use no screen and only check the
 * patched bytes.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;

import current.RPGMIDlet;

/**
 * Runs the MIDlet in MicroEmulator's Headless, in this JVM, and watches every frame the phone
 * shows. The opening runs first; the other tests drive the screen helpers after it has ended.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
	/**
	 * HEIGHT matches the screen height asserted in test a; WHITE and the other colours are
	 * compared with the alpha byte masked off.
	 */
	static final int FIRE = -5, WIDTH = 176, HEIGHT = 220, WHITE = 0xFFFFFF;

	/**
	 * Synchronized because the repaint listener adds frames from the emulator's thread while test
	 * threads read size and entries.
	 */
	static final List<int[]> frames = Collections.synchronizedList(new ArrayList<int[]>());

	@BeforeClass
	public static void startPhone() throws Exception
	{
		// Returns early when a MIDlet already runs in this JVM, so the emulator is never started a
		// second time.
		if (RPGMIDlet.midlet != null)
			return;
		// The descriptor path comes from the system property "descriptor", the same file test h
		// reads the version from.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--propertiesjad", System.getProperty("descriptor"), "current.RPGMIDlet"});
		// The display's context field is private, so reflection reaches it to get the component
		// that reports repaints.
		Object display = DeviceFactory.getDevice().getDeviceDisplay();
		Field context = display.getClass().getDeclaredField("context");
		context.setAccessible(true);
		((EmulatorContext) context.get(display)).getDisplayComponent().addDisplayRepaintListener(new DisplayRepaintListener()
		{
			public void repaintInvoked(MutableImage image)
			{
				// Each repaint copies the whole WIDTH x HEIGHT screen with a scanline of WIDTH, so
				// pixel (x, y) sits at y * WIDTH + x.
				int[] frame = new int[WIDTH * HEIGHT];
				image.getRGB(frame, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
				frames.add(frame);
			}
		});
	}

	static MIDletAccess phone()
	{
		return MIDletBridge.getMIDletAccess();
	}

	static void press(int key)
	{
		// Press and release come at once, yet GameCanvas getKeyStates still reports a key pressed
		// since its last read.
		phone().getDisplayAccess().keyPressed(key);
		phone().getDisplayAccess().keyReleased(key);
	}

	/** The first row with a pixel of the colour, or -1. */
	static int topRow(int[] frame, int color)
	{
		// The first match in row-major order gives the top row: index 352 with WIDTH 176 is row 2.
		for (int i = 0; i < frame.length; i++)
			if ((frame[i] & 0xFFFFFF) == color)
				return i / WIDTH;
		return -1;
	}

	/** Waits for a new frame with the colour in it and returns its index. */
	static int awaitFrameWith(int color) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		// Counting starts at the current size, so only frames painted after the call can match;
		// polling is every 5 ms for up to 10 seconds.
		for (int seen = frames.size(); System.currentTimeMillis() < end; Thread.sleep(5))
			for (; seen < frames.size(); seen++)
				if (topRow(frames.get(seen), color) >= 0)
					return seen;
		throw new AssertionError("no frame showed colour " + Integer.toHexString(color));
	}

	/** Checks that the colour's top row moves up one pixel a frame from the given frame on. */
	static void assertScrollsUp(int from, int color) throws InterruptedException
	{
		// Waits until ten frames from the given one exist; a top row of 150 in the first frame
		// must be 141 nine frames later.
		while (frames.size() < from + 10)
			Thread.sleep(5);
		assertEquals(topRow(frames.get(from), color) - 9, topRow(frames.get(from + 9), color));
	}

	static Thread play(Runnable screen)
	{
		// Each screen runs on its own thread so the test thread can press keys and read frames
		// while it draws.
		Thread thread = new Thread(screen);
		thread.start();
		return thread;
	}

	static Thread playLines(final String[] lines)
	{
		return play(new Runnable()
		{
			public void run()
			{
				Screen.scrollLines(lines);
			}
		});
	}

	@Test
	public void a_startPlaysTheOpeningScroll() throws Exception
	{
		assertNotNull(RPGMIDlet.midlet);
		// Waits up to 100 x 20 ms for the phone to show a Displayable.
		for (int i = 0; i < 100 && phone().getDisplayAccess().getCurrent() == null; i++)
			Thread.sleep(20);
		assertSame(Game.engine.canvas, phone().getDisplayAccess().getCurrent());
		assertEquals(WIDTH, Renderer.screenWidth);
		assertEquals(HEIGHT, Renderer.screenHeight);
		int first = awaitFrameWith(WHITE);
		assertEquals(Screen.stateStart, Game.engine.status);
		assertScrollsUp(first, WHITE);
		// Up to 15 seconds for the opening to reach idle; after that its last frame holds no white
		// pixel.
		long end = System.currentTimeMillis() + 15000;
		while (Game.engine.status != Screen.stateIdle && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(Screen.stateStart, Navigator.previousState);
		assertEquals(Screen.stateIdle, Navigator.nextState);
		assertEquals(-1, topRow(frames.get(frames.size() - 1), WHITE));
		// Outlasts the hold of at least two seconds that test b measures, so the opening's frames
		// don't mix with the next test's.
		Thread.sleep(2500);
	}

	@Test
	public void b_keyEndsScrollLinesEarlyThenItNavigatesAndHolds() throws Exception
	{
		// Starting from the menu state makes previousState show which state the scroll navigated
		// from.
		Navigator.navigate(false, Screen.stateMenu);
		Thread scroll = playLines(GameText.aboutInfo());
		long start = System.currentTimeMillis();
		assertScrollsUp(awaitFrameWith(WHITE), WHITE);
		press(FIRE);
		long pressed = System.currentTimeMillis();
		scroll.join(20000);
		long now = System.currentTimeMillis();
		// The key must cut the scroll short, under 7 seconds from its start, yet the thread must
		// run at least 2 seconds past the press.
		assertTrue("ended early", now - start < 7000);
		assertTrue("held 2 s", now - pressed >= 2000);
		assertEquals(Screen.stateMenu, Navigator.previousState);
		assertEquals(Screen.stateIdle, Game.engine.status);
	}

	@Test
	public void c_scrollImageScrollsTheResource() throws Exception
	{
		Thread scroll = play(new Runnable()
		{
			public void run()
			{
				Screen.scrollImage("/palette.png");
			}
		});
		assertScrollsUp(awaitFrameWith(0xFF0000), 0xFF0000);
		press(FIRE);
		scroll.join(20000);
		assertFalse(scroll.isAlive());
	}

	static int[] centres(int from)
	{
		// Samples the centre pixel of each frame from the given index on: 110 * 176 + 88 = 19448.
		int[] colours = new int[frames.size() - from];
		for (int i = 0; i < colours.length; i++)
			colours[i] = frames.get(from + i)[HEIGHT / 2 * WIDTH + WIDTH / 2] & 0xFFFFFF;
		return colours;
	}

	@Test
	public void d_fadesShowTheirColourThenBlack() throws Exception
	{
		int fill = Game.engine.fillColor & 0xFFFFFF;
		frames.clear();
		Screen.drawShrinkingTriangle(3);
		// Three steps show the fill colour three times, then the final frame is black.
		assertArrayEquals(new int[] {fill, fill, fill, 0}, centres(0));
		frames.clear();
		Screen.drawShrinkingTriangleTinted(2, 0x00FF00);
		assertArrayEquals(new int[] {0x00FF00, 0x00FF00, 0}, centres(0));
		frames.clear();
		Screen.drawGrowingTriangle(3);
		assertArrayEquals(new int[] {0, fill, fill, 0}, centres(0));
	}

	static byte[] resource(String path) throws Exception
	{
		InputStream in = GameTest.class.getResourceAsStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;)
			out.write(b);
		return out.toByteArray();
	}

	@Test
	public void e_patchPalettePngRecoloursEveryEntryAndItsCrc() throws Exception
	{
		// Offset 37 is the PLTE type after the 8-byte signature, the 25-byte IHDR chunk and a
		// 4-byte length; with 6 data bytes its CRC ends at 37 + 4 + 6 + 4 = 51.
		int plte = 37, length = 6, end = plte + 4 + length + 4;
		byte[] plain = resource("/palette.png");
		// A text chunk after the image data holds the same "PLTE" byte run.
		byte[] text = "tEXtComment\0PLTE".getBytes("US-ASCII");
		CRC32 textCrc = new CRC32();
		textCrc.update(text);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream chunks = new DataOutputStream(out);
		// The text chunk goes before the last 12 bytes, the empty IEND chunk; its length excludes
		// the 4 type bytes and its CRC covers type and data.
		chunks.write(plain, 0, plain.length - 12);
		chunks.writeInt(text.length - 4);
		chunks.write(text);
		chunks.writeInt((int) textCrc.getValue());
		chunks.write(plain, plain.length - 12, 12);
		byte[] png = out.toByteArray();
		byte[] copy = (byte[]) png.clone();
		Screen.patchPalettePng(png, 0x0000FF);
		// Every byte past the PLTE CRC, including the text chunk's "PLTE" run, must be left as it
		// was.
		assertArrayEquals(Arrays.copyOfRange(copy, end, copy.length), Arrays.copyOfRange(png, end, png.length));
		Image image = Image.createImage(png, 0, png.length);
		int[] pixels = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < pixels.length; i++)
			assertEquals(0x0000FF, pixels[i] & 0xFFFFFF);
		CRC32 crc = new CRC32();
		// The CRC over type and data must equal the big-endian value stored at plte + 10 to plte +
		// 13.
		crc.update(png, plte, 4 + length);
		assertEquals((int) crc.getValue(), ((png[plte + 10] & 0xFF) << 24) | ((png[plte + 11] & 0xFF) << 16)
				| ((png[plte + 12] & 0xFF) << 8) | (png[plte + 13] & 0xFF));
	}

	@Test
	public void f_patchPalettePngLeavesDataWithoutPlteAlone() throws Exception
	{
		// Bytes with no "PLTE" run must come back unchanged and raise nothing.
		byte[] data = "IHDR IDAT IEND and no palette".getBytes("US-ASCII");
		byte[] copy = (byte[]) data.clone();
		Screen.patchPalettePng(data, 0x0000FF);
		assertArrayEquals(copy, data);
	}

	@Test
	public void g_pauseFreezesTheScrollUntilAKeyResumesIt() throws Exception
	{
		// A transition of true checks that the flag survives the pause and resume.
		Navigator.navigate(true, Screen.stateMenu);
		Thread scroll = playLines(GameText.helpInstructions());
		awaitFrameWith(WHITE);
		phone().pauseApp();
		assertTrue(Renderer.waitingForKey);
		Thread.sleep(300);
		// After 300 ms the scroll has frozen; a frame taken 500 ms later must be identical.
		int frozen = frames.size() - 1;
		Thread.sleep(500);
		assertArrayEquals(frames.get(frozen), frames.get(frames.size() - 1));
		int promptRow = topRow(frames.get(frozen), WHITE);
		// The prompt's white top row lies just above the middle, between rows 90 and 110.
		assertTrue(promptRow > HEIGHT / 2 - 20 && promptRow < HEIGHT / 2);

		Game engine = Game.engine;
		// A second startApp keeps the same engine.
		phone().startApp();
		assertSame(engine, Game.engine);
		// Overwriting the status shows that the key restores it from Navigator's kept move, not
		// from the old status.
		Game.engine.status = Screen.stateExit;
		press(FIRE);
		long end = System.currentTimeMillis() + 5000;
		while (Renderer.waitingForKey && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertFalse(Renderer.waitingForKey);
		assertEquals(Screen.stateMenu, Game.engine.status);
		assertTrue(Navigator.transition);
		assertSame(Game.engine.canvas, phone().getDisplayAccess().getCurrent());
		Thread.sleep(100);
		assertScrollsUp(frames.size(), WHITE);
		// The key ends the resumed scroll so its thread finishes before the next test.
		press(FIRE);
		scroll.join(20000);
	}

	@Test
	public void h_versionInfoReadsTheDescriptorsVersion() throws Exception
	{
		Properties descriptor = new Properties();
		descriptor.load(new FileInputStream(System.getProperty("descriptor")));
		String[] lines = GameText.versionInfo();
		// Ten lines, the third being "v" followed by the descriptor's MIDlet-Version.
		assertEquals(10, lines.length);
		assertEquals("v" + descriptor.getProperty("MIDlet-Version"), lines[2]);
	}
}
