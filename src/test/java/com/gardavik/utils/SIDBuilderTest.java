/*
 * Runs SIDBuilder.main as a command-line tool inside a JUnit TemporaryFolder, then reads the
 * SIDConstant.java it writes under the package path. One test checks the exact four generated
 * lines and that a second run replaces the first. The other checks that a wrong argument count
 * throws before anything is written.
 */
package com.gardavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 命令行工具 SIDBuilder：按工程路径和渠道号写出 SIDConstant.java（普通 JUnit，不需要 Robolectric）
 */
public class SIDBuilderTest {

	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so neither test sees the
	 * other's output.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 写出的文件在包目录下，含新的渠道号；再次运行覆盖原文件 */
	@Test
	public void writesSidConstant() throws Exception {
		File root = tmp.getRoot();
		// The runs use 1002 and then 2046; the file must hold only 2046, so the second run
		// overwrites rather than appends or keeps the first.
		SIDBuilder.main(new String[] { root.getPath(), "1002" });
		SIDBuilder.main(new String[] { root.getPath(), "2046" });

		File out = new File(root, "com/gardavik/heloandroid/util/SIDConstant.java");
		List<String> lines = Files.readAllLines(out.toPath(), StandardCharsets.UTF_8);
		// The match is exact: both constants share the third line, and LOGIN_SID is expected as
		// "0".
		assertEquals(Arrays.asList("package com.gardavik.heloandroid.util;",
				"public class SIDConstant {",
				"public static final String SID = \"2046\";public static final String LOGIN_SID = \"0\";",
				"}"), lines);
	}

	/** 参数少于或多于两个时报错，不写文件 */
	@Test
	public void wrongArguments() {
		File root = tmp.getRoot();
		// One argument and three arguments are tried, and both must throw with the message 参数有误.
		for (String[] args : new String[][] { { root.getPath() }, { root.getPath(), "1002", "x" } }) {
			try {
				SIDBuilder.main(args);
				// fail throws AssertionError, which the RuntimeException catch does not take, so a
				// run that does not throw still fails the test.
				fail("参数个数 " + args.length + " 没有报错");
			} catch (RuntimeException e) {
				assertEquals("参数有误", e.getMessage());
			}
		}
		// Not even the com directory may exist, so the argument check must come before any
		// directory is made.
		assertFalse(new File(root, "com").exists());
	}
}
