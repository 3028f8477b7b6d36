// Stand-in for the legacy executables (consuse, muskrout, sarroute, tatum) that the model drivers
// run through LegacyModelAdapter. Those executables are another program, not had here; this plain
// stand-in only lets the adapter's runs go through. It reads arguments.txt, ts.txt and statesI.txt
// and writes outputs.txt (each input series passed through unchanged), statesO.txt (the input
// state copied) and diag.txt (one info line naming itself). It computes no model.
// Run as: java LegacyStandIn.java <name> <workDir>/arguments.txt

import java.io.FileReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LegacyStandIn {

	public static void main(String[] args) throws Exception {
		String name = args[0];
		Properties arguments = new Properties();
		try (FileReader reader = new FileReader(args[1])) {
			arguments.load(reader);
		}
		List<String> headers = new ArrayList<>();
		List<List<String>> values = new ArrayList<>();
		List<String> lines = Files.readAllLines(Paths.get(arguments.getProperty("tsFileName")));
		for (String line : lines.subList(1, lines.size())) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 2) {
				values.get(values.size() - 1).add(fields[0] + " " + fields[1]);
			} else if (fields.length >= 3) {
				headers.add(fields[0] + " " + fields[1] + " " + fields[2]);
				values.add(new ArrayList<>());
			}
		}
		try (PrintWriter out = new PrintWriter(arguments.getProperty("outputTsFileName"))) {
			for (int i = 0; i < headers.size(); i++) {
				List<String> series = values.get(i);
				if (series.isEmpty()) {
					continue;
				}
				out.println(headers.get(i) + " " + series.get(0).split(" ")[1] + " " + series.size());
				series.forEach(out::println);
			}
		}
		Files.copy(Paths.get(arguments.getProperty("stateFileName")), Paths.get(arguments.getProperty("outputStateFileName")),
				StandardCopyOption.REPLACE_EXISTING);
		try (PrintWriter diag = new PrintWriter(arguments.getProperty("diagFileName"))) {
			diag.println("3|" + name + " stand-in passed " + headers.size() + " time series through");
		}
	}
}
