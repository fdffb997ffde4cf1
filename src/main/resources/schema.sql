CREATE TABLE IF NOT EXISTS spacewarusers (
    serino VARCHAR(64) NOT NULL PRIMARY KEY,
    username VARCHAR(255),
    score INT NOT NULL DEFAULT 0,
    history TEXT NOT NULL DEFAULT '',
    json TEXT NULL
);

CREATE TABLE IF NOT EXISTS appinfo (
    ip VARCHAR(64),
    appname VARCHAR(255),
    countryno VARCHAR(64),
    truename VARCHAR(255),
    plat VARCHAR(64),
    ad VARCHAR(64),
    adtime VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS myapps (
    appname VARCHAR(255),
    intro TEXT,
    iconpath VARCHAR(255),
    path1 VARCHAR(255),
    orderno INT
);
