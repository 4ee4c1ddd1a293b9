/*
 * Checks Bubble's static save helpers on paths in a JUnit TemporaryFolder that is deleted after
 * each test. fapiCreateFolder must create a missing directory and leave an existing one and its
 * contents alone. fapiWriteFile must write only the first len bytes, append or truncate by its
 * flag, and close the file even when the write throws, for both this package's Bubble and the
 * egame one.
 */
package com.solvalio.Bubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's saves, which the native game writes through fapiCreateFolder and fapiWriteFile. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createFolderMakesAMissingFolderAndKeepsAnExistingOne() throws Exception {
		File folder = new File(tmp.getRoot(), "save");
		Bubble.fapiCreateFolder(folder.getPath());
		assertTrue(folder.isDirectory());

		File kept = new File(folder, "slot");
		Files.write(kept.toPath(), new byte[] { 7 });
		Bubble.fapiCreateFolder(folder.getPath());
		assertTrue(kept.exists());
	}

	@Test
	public void writeFileWritesLenBytesThenAppendsOrOverwrites() throws Exception {
		File file = new File(tmp.getRoot(), "save.dat");
		// With len 2, a four-byte array writes [1, 2]. The append then adds [5, 6], and the final
		// overwrite leaves only [9].
		Bubble.fapiWriteFile(file.getPath(), new byte[] { 1, 2, 3, 4 }, 2, false);
		assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(file.toPath()));

		Bubble.fapiWriteFile(file.getPath(), new byte[] { 5, 6 }, 2, true);
		assertArrayEquals(new byte[] { 1, 2, 5, 6 }, Files.readAllBytes(file.toPath()));

		Bubble.fapiWriteFile(file.getPath(), new byte[] { 9 }, 1, false);
		assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void writeFileClosesTheFileWhenTheWriteFails() throws Exception {
		File file = new File(tmp.getRoot(), "save.dat");
		try {
			// len 2 is longer than the one-byte array, so the write is expected to throw
			// IndexOutOfBoundsException.
			Bubble.fapiWriteFile(file.getPath(), new byte[] { 1 }, 2, false);
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			com.solvalio.Bubble.egame.Bubble.fapiWriteFile(file.getPath(), new byte[] { 1 }, 2, false);
		} catch (IndexOutOfBoundsException expected) {
		}
		// On Linux, each entry is a link to a file the process holds open, so one that resolves to
		// save.dat means a stream was left open.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
		}
	}
}
