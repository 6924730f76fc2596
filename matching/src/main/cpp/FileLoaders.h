#pragma once

#include <string>

#ifndef SWIG
#include <opencv2/core.hpp>
#endif

struct zip;

/** Reads the files that the native classes need, such as their JSON configs. */
class AbstractFileLoader {
public:
    virtual ~AbstractFileLoader() {}
    virtual std::string getTextFileContents(const std::string& filename) = 0;
    virtual std::string getBinaryFileContents(const std::string& filename) = 0;
};

/** Reads files below a root folder. */
class FileLoader : public AbstractFileLoader {
public:
    explicit FileLoader(const std::string& rootDir);
    std::string getTextFileContents(const std::string& filename) override;
    std::string getBinaryFileContents(const std::string& filename) override;
    /** The part of the path before its last '/', or "" where it has none. */
    static std::string getDirectory(const std::string& path);
    /** The part of the path after its last '/', or the whole path where it has none. */
    static std::string getFilename(const std::string& path);

private:
    std::string read(const std::string& filename) const;

    std::string rootDir;
};

/** Reads the entries of a ZIP file, encrypted ones with the password. */
class ZipFileLoader : public AbstractFileLoader {
public:
    ZipFileLoader(const std::string& zipFilename, const std::string& password = "");
    ZipFileLoader(const ZipFileLoader&) = delete;
    ZipFileLoader& operator=(const ZipFileLoader&) = delete;
    ~ZipFileLoader();
    std::string getTextFileContents(const std::string& filepath) override;
    std::string getBinaryFileContents(const std::string& filepath) override;

private:
    std::string read(const std::string& filepath);

    std::string zipFilename;
    struct zip* archive;
};

#ifndef SWIG
/**
 * Reads and parses the JSON config through the loader at once. A loader's own failure or a config
 * that can't be parsed throws std::runtime_error naming the file.
 */
cv::FileStorage readConfig(AbstractFileLoader& fileLoader, const std::string& configFilename);

/** The config's value under key, or defaultValue where the key is left out. */
template <typename T>
T configValue(const cv::FileStorage& config, const char* key, T defaultValue) {
    T value;
    cv::read(config[key], value, defaultValue);
    return value;
}
#endif
