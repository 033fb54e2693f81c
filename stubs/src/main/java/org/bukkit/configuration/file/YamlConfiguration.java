package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's YamlConfiguration: dotted paths into nested
 * maps, read and written by SnakeYAML.
 */
public class YamlConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<>();

	public void load(File file) throws IOException
	{
		try (Reader in = new FileReader(file))
		{
			Map<String, Object> read = new Yaml().load(in);
			root = read == null ? new LinkedHashMap<>() : read;
		}
	}

	/**
	 * Bukkit's save first creates the file's parent folders, but this stub writes straight to the
	 * file, so a missing folder makes it throw.
	 */
	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file))
		{
			new Yaml(options).dump(root, out);
		}
	}

	public String getString(String path)
	{
		return Objects.toString(get(path), null);
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	public void set(String path, Object value)
	{
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		if (value == null)
			map.remove(keys[keys.length - 1]);
		else
			map.put(keys[keys.length - 1], value);
	}

	private Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}
}
