#include "FileLoaders.h"

#include <cstdio>
#include <stdexcept>

#include <zip.h>

FileLoader::FileLoader(const std::string& rootDir) : rootDir(rootDir) {}

std::string FileLoader::getTextFileContents(const std::string& filename) { return read(filename); }

std::string FileLoader::getBinaryFileContents(const std::string& filename) { return read(filename); }

std::string FileLoader::read(const std::string& filename) const {
    // Joined with exactly one '/'.
    std::string path = rootDir;
    if (path.empty() || path.back() != '/') {
        path += '/';
    }
    path += filename.compare(0, 1, "/") == 0 ? filename.substr(1) : filename;
    FILE* file = std::fopen(path.c_str(), "rb");
    std::string contents;
    char buffer[8192];
    size_t count;
    while (file && (count = std::fread(buffer, 1, sizeof buffer, file)) > 0) {
        contents.append(buffer, count);
    }
    const bool failed = !file || std::ferror(file);
    if (file) {
        std::fclose(file);
    }
    if (failed) {
        throw std::runtime_error("Cannot read file '" + path + "'");
    }
    return contents;
}

std::string FileLoader::getDirectory(const std::string& path) {
    const size_t slash = path.rfind('/');
    return slash == std::string::npos ? "" : path.substr(0, slash);
}

std::string FileLoader::getFilename(const std::string& path) {
    const size_t slash = path.rfind('/');
    return slash == std::string::npos ? path : path.substr(slash + 1);
}

ZipFileLoader::ZipFileLoader(const std::string& zipFilename, const std::string& password)
    : zipFilename(zipFilename) {
    int error = 0;
    archive = zip_open(zipFilename.c_str(), ZIP_RDONLY, &error);
    if (!archive) {
        zip_error_t zipError;
        zip_error_init_with_code(&zipError, error);
        const std::string message = zip_error_strerror(&zipError);
        zip_error_fini(&zipError);
        throw std::runtime_error("Cannot open ZIP file '" + zipFilename + "': " + message);
    }
    if (!password.empty()) {
        zip_set_default_password(archive, password.c_str());
    }
}

ZipFileLoader::~ZipFileLoader() { zip_discard(archive); }

std::string ZipFileLoader::getTextFileContents(const std::string& filepath) { return read(filepath); }

std::string ZipFileLoader::getBinaryFileContents(const std::string& filepath) { return read(filepath); }

std::string ZipFileLoader::read(const std::string& filepath) {
    zip_file_t* file = zip_fopen(archive, filepath.c_str(), 0);
    std::string contents;
    zip_int64_t count = file ? 1 : -1;
    char buffer[8192];
    // Reading up to the end lets libzip check the entry's CRC, which a wrong password fails.
    while (count > 0 && (count = zip_fread(file, buffer, sizeof buffer)) > 0) {
        contents.append(buffer, (size_t)count);
    }
    if (count < 0) {
        const std::string message = file ? zip_error_strerror(zip_file_get_error(file)) : zip_strerror(archive);
        if (file) {
            zip_fclose(file);
        }
        throw std::runtime_error("Cannot read '" + filepath + "' from ZIP file '" + zipFilename + "': " + message);
    }
    zip_fclose(file);
    return contents;
}

cv::FileStorage readConfig(AbstractFileLoader& fileLoader, const std::string& configFilename) {
    std::string text;
    try {
        text = fileLoader.getTextFileContents(configFilename);
    } catch (const std::runtime_error& e) {
        throw std::runtime_error("Cannot read config file '" + configFilename + "': " + e.what());
    }
    try {
        cv::FileStorage config(text, cv::FileStorage::READ | cv::FileStorage::MEMORY | cv::FileStorage::FORMAT_JSON);
        if (config.isOpened() && config.root().isMap()) {
            return config;
        }
    } catch (const cv::Exception&) {
    }
    throw std::runtime_error("Cannot parse config file '" + configFilename + "'");
}
