package ru.dorvefen.cordon.ltk.base.environments;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Assesses this machine: what a vendor needs to issue a license for it (operating system,
 * architecture, Java, host and user names).
 */
public final class RuntimeEnvironmentAssessment implements EnvironmentAssessmentService {

	@Override
	public EnvironmentAssessmentOutcome assess() {
		Map<String, String> properties = new HashMap<>();
		for (String key : List.of("os.name", "os.version", "os.arch", "java.version", "java.vendor", "user.name")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			properties.put(key, System.getProperty(key));
		}
		try {
			properties.put("host.name", InetAddress.getLocalHost().getHostName()); //$NON-NLS-1$
		} catch (UnknownHostException e) {
			// a host that cannot name itself leaves its name out
		}
		return new EnvironmentAssessmentOutcome(properties);
	}

}
