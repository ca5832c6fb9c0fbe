package unnamed;

/**
 * 版本号，格式为 major.minor.patch
 */
public final class SemanticVersion implements Comparable {
	private SemanticVersion (int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	public SemanticVersion (String sVersion) {
		try {
			String[] split = sVersion.split("\\.");
			major = Integer.parseInt(split[0]);
			minor = Integer.parseInt(split[1]);
			patch = Integer.parseInt(split[2]);
		} catch (Exception ignore) {
		}
	}

	/**
	 * 主版本号 major
	 */
	private int major = 1;

	/**
	 * 次版本号 minor
	 */
	private int minor = 0;

	/**
	 * 修订号（补丁号） patch
	 */
	public int patch = 0;

	/**
	 * 根据版本号比对两个版本对象是否是相同的主次版本号
	 */
	private boolean sameMajorMinor(SemanticVersion version) {
		if (version == null) {
			return false;
		}

		return (major == version.major) && (minor == version.minor);
	}

	@Override
	public final String toString() {
		return major + "." + minor + "." + patch;
	}

	/**
	 * 进行版本比对
	 *
	 * @param sv 待比对版本
	 * @return  > 0 greater
			=0 equal
			< 0 less
	 */
	@Override
	public final int compareTo(Object sv) {
		return compareVersion((SemanticVersion) sv);
	}

	/**
	 * 进行比较两个版本号的大小，other 为 null 时返回 1
	 */
	public final int compareVersion(SemanticVersion other) {
		// first pass
		if (other == null) {
			return 1;
		}
		// different major
		if (major != other.major) {
			return major - other.major;
		}
		// same major, different minor
		if (minor != other.minor) {
			return minor - other.minor;
		}
		// same major, same minor, different patch
		return patch - other.patch;
	}

}
