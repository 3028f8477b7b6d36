package ohd.hseb.util.fews;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Puts a copy of the packaged NWSRFS data type mapping file on disk, where the legacy
 * executables read it.
 */
public final class NwsrfsDataFileExtractor {

	static final String DATATYPE_MAPPING_RESOURCE = "nwsrfs_datatype_mapping_file.txt";

	/**
	 * The name is fixed inside the JVM temp directory, so every run on the machine uses the same
	 * file.
	 */
	public static final String DATATYPE_MAPPING_PATH_AND_FILENAME_FOR_LEGACY_MODELS =
			new File(System.getProperty("java.io.tmpdir"), "ohdfewsadapter_" + DATATYPE_MAPPING_RESOURCE).getPath();

	private NwsrfsDataFileExtractor() {
	}

	public static void extractNwsrfsFilesFromJar() throws Exception {
		InputStream in = NwsrfsDataFileExtractor.class.getResourceAsStream(DATATYPE_MAPPING_RESOURCE);
		try {
			// Any earlier copy is replaced, so the file on disk matches the packaged one.
			Files.copy(in, new File(DATATYPE_MAPPING_PATH_AND_FILENAME_FOR_LEGACY_MODELS).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}
}
