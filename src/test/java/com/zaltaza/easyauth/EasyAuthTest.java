/*
 * Drives the plug-in through the stub Server with console-style lines such as "join NAME" or "chat
 * NAME TEXT", then checks the printed output and the passwords.yml it writes. Start writes a
 * config.yml into the plug-in's data folder before it builds the Server, because building the
 * Server enables the plug-in, which reads that config. Run clears the captured output first, so
 * each call returns only what its own lines printed. Tests reach into the static
 * EasyAuth.CurrentDataSource, which outlives any one Server.
 */
package com.zaltaza.easyauth;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import com.zaltaza.easyauth.data.DataSource;
import com.zaltaza.easyauth.data.FileDataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in in the stand-in server, as its console does
 */
public class EasyAuthTest
{
	/**
	 * JUnit gives each test a new empty folder, so config and passwords never carry over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();
	private final ByteArrayOutputStream Output = new ByteArrayOutputStream();
	private Server Server;

	/**
	 * Starts the server with the shipped config.yml, where From is replaced
	 * by To
	 */
	private void Start(String From, String To) throws Exception
	{
		File DataFolder = new File(Folder.getRoot(), "plugins/EasyAuth");
		DataFolder.mkdirs();
		String Config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		// From is a regular expression, so Start("", "") matches the empty string everywhere and
		// leaves the config unchanged.
		Files.writeString(new File(DataFolder, "config.yml").toPath(), Config.replaceAll(From, To));
		// Building the Server enables the plug-in, so config.yml has to be written before this
		// line.
		Server = new Server(Folder.getRoot(), new PrintStream(Output, true));
	}

	private String Run(String... Lines)
	{
		Output.reset();
		for (String Line : Lines)
			Server.handle(Line);
		return Output.toString();
	}

	private String Passwords() throws Exception
	{
		return Files.readString(new File(Server.dataFolder, "passwords.yml").toPath());
	}

	@Test
	public void FormatString()
	{
		String Prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "EasyAuth" + ChatColor.GRAY + "] ";
		// true picks dark red and false dark gray, and the rest is formatted like String.format,
		// so "Failed %d" with 2 gives "Failed 2".
		assertEquals(Prefix + ChatColor.DARK_RED + "Failed 2", EasyAuth.FormatString("Failed %d", true, 2));
		assertEquals(Prefix + ChatColor.DARK_GRAY + "Done", EasyAuth.FormatString("Done", false));
	}

	@Test
	public void Enable() throws Exception
	{
		// Start is not called, so this checks that enabling alone creates config.yml and an empty
		// passwords.yml.
		Server = new Server(Folder.getRoot(), new PrintStream(Output, true));
		assertTrue(new File(Server.dataFolder, "config.yml").exists());
		assertEquals("", Passwords());
		// One class name does not exist and the other is not a data source; with either of them, a
		// join prints nothing at all.
		for (String Class : new String[] { "com.zaltaza.easyauth.Missing", "java.lang.String" })
		{
			Start("com.zaltaza.easyauth.data.FileDataSource", Class);
			assertEquals("", Run("join erin"));
		}
	}

	@Test
	public void Register() throws Exception
	{
		Start("", "");
		assertThat(Run("join carol"), containsString("Please choose a password for this server"));
		assertThat(Run("chat carol one", "chat carol two"), containsString("Your passwords did not match."));
		assertThat(Run("chat carol pw"), containsString("Please type your password again to confirm."));
		// The second matching line completes the registration, which is stored under the name in
		// block-style YAML.
		Run("chat carol pw");
		assertThat(Passwords(), containsString("carol:\n    Password: pw"));
		assertEquals("<carol> hi\n", Run("chat carol hi"));
	}

	@Test
	public void LoginAfterQuit() throws Exception
	{
		Start("", "");
		// Registers dave and then quits, so the next join has to log in.
		Run("join dave", "chat dave pw", "chat dave pw", "quit dave");
		String Out = Run("join dave", "chat dave wrong", "chat dave pw");
		assertThat(Out, containsString("Please choose a password and type it in chat."));
		assertThat(Out, containsString("Incorrect password."));
		assertThat(Out, containsString("You are now logged in."));
		// No line dave types is echoed, because the password lines never show in chat.
		assertThat(Out, not(containsString("<dave>")));
	}

	@Test
	public void Restrictions() throws Exception
	{
		Start("", "");
		Run("join frank");
		// The stub counts one tick per 50 ms since joining, so 1100 ms is 22 ticks.
		Thread.sleep(1100);
		String[] Actions = { "move frank 5 64 5", "interact frank", "damage frank", "drop frank", "command frank /help" };
		String Out = Run(Actions);
		// The cancelled move is undone by a teleport back to the join point.
		assertThat(Out, containsString("frank is at 0.0 64.0 0.0"));
		for (String Action : new String[] { "interact", "damage", "drop", "command" })
			assertThat(Out, containsString(Action + " cancelled"));
		assertThat(Out, containsString("You need to log in or register first!"));
		assertThat(Out, containsString("You can't use commands until you log in!"));
		Run("chat frank pw", "chat frank pw");
		// Once frank has registered, nothing is cancelled and only the move prints a line.
		assertEquals("frank is at 5.0 64.0 5.0\n", Run(Actions));
	}

	@Test
	public void NothingForced() throws Exception
	{
		// The group keeps each option's name, so every "ForceX: true" becomes "ForceX: false".
		Start("Force(\\w+): true", "Force$1: false");
		assertEquals("<gina> hi\n", Run("join gina", "chat gina hi", "command gina /help"));
		// Only login is made optional, so kim still registers before quitting.
		Start("ForceLogin: true", "ForceLogin: false");
		Run("join kim", "chat kim pw", "chat kim pw", "quit kim");
		assertEquals("<kim> hi\n", Run("join kim", "chat kim hi", "command kim /help"));
	}

	@Test
	public void FileDataSource() throws Exception
	{
		Start("", "");
		EasyAuth.CurrentDataSource.SetPassword("hank", "a");
		EasyAuth.CurrentDataSource.SetPassword("ivy", "b");
		EasyAuth.CurrentDataSource.DelPassword("ivy");
		// A second source connected to the same file shows that both the set and the delete
		// reached it.
		DataSource Source = new FileDataSource();
		Source.Connect();
		assertEquals("a", Source.GetPassword("hank"));
		assertTrue(Source.HasPassword("hank"));
		assertFalse(Source.HasPassword("ivy"));
		assertNull(Source.GetPassword("ivy"));
	}

	@Test
	public void StopDisconnects() throws Exception
	{
		Start("", "");
		((FileDataSource) EasyAuth.CurrentDataSource).config.set("Data.jill.Password", "c");
		// Stopping disables the plug-in, and the value set straight into its config is found in
		// the file afterwards.
		Run("stop");
		assertThat(Passwords(), containsString("jill"));
		// The static field is cleared so that the second run cannot reuse the source from the
		// first run.
		EasyAuth.CurrentDataSource = null;
		// The data source class becomes com.zaltaza.easyauth.data.Missing, and stop must still
		// finish without throwing.
		Start("FileDataSource", "Missing");
		Run("stop");
	}
}
