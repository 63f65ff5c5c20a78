-- Stand-in for the Medistar practice database (an Oracle database, schema MSUSER). It holds the
-- tables with exactly the columns that the query and convert methods of database/medistar read,
-- and three patients with chart entries, insurance data, medication and prescriptions. Run it
-- with H2 in Oracle mode through the JDBC URL, e.g.
--   jdbc:h2:mem:medistar;MODE=Oracle;INIT=RUNSCRIPT FROM 'stubs/medistar/medistar.sql'
-- The EGK columns NAME, ADRESSE and GEBDATUM are Oracle object types, read as java.sql.Struct.
-- H2 hands ROW values back as a java.sql.ResultSet and cannot give a Struct, so here they are
-- ROW columns that stay NULL (their attributes in the order the converter reads them).
CREATE SCHEMA IF NOT EXISTS MSUSER;

CREATE TABLE IF NOT EXISTS MSUSER.PATIENT (
    KEYID NUMBER(10) PRIMARY KEY,
    PATNR NUMBER(10),
    HAUPTVERSICHERTER NUMBER(10),
    NACHNAME VARCHAR2(100),
    VORNAME VARCHAR2(100),
    TITEL VARCHAR2(50),
    NAMENSZUSATZ VARCHAR2(50),
    VORSATZWORT VARCHAR2(50),
    FAMID VARCHAR2(20),
    GEBURTSNAME VARCHAR2(100),
    GESCHLECHT VARCHAR2(1),
    GEBDATUM_DATUM DATE,
    GEBURTSORT VARCHAR2(100),
    TODESDATUM DATE,
    STRASSE VARCHAR2(100),
    HAUSNUMMER VARCHAR2(20),
    ADRZUSATZ VARCHAR2(100),
    PLZ VARCHAR2(10),
    ORT VARCHAR2(100),
    BUNDESLAND VARCHAR2(50),
    LAND VARCHAR2(3),
    ENTFERNUNG VARCHAR2(10),
    POSTFACH_NR VARCHAR2(20),
    POSTFACH_PLZ VARCHAR2(10),
    POSTFACH_ORT VARCHAR2(100),
    POSTFACH_LKZ VARCHAR2(3),
    TELEFON_NR1 VARCHAR2(30),
    TELEFON_ART1 VARCHAR2(30),
    TELEFON_NR2 VARCHAR2(30),
    TELEFON_ART2 VARCHAR2(30),
    TELEFON_NR3 VARCHAR2(30),
    TELEFON_ART3 VARCHAR2(30),
    FAXNR VARCHAR2(30),
    EMAIL VARCHAR2(100),
    BERUF VARCHAR2(100),
    ARBEITGEBER VARCHAR2(100),
    NATION VARCHAR2(50),
    REZEPTBEFREIUNG_ART NUMBER(2),
    REZEPTBEFREIUNG_GUELTIG_BIS DATE,
    WOP VARCHAR2(2)
);

CREATE TABLE IF NOT EXISTS MSUSER.EGK (
    PATIENT NUMBER(10),
    NAME ROW(NACHNAME VARCHAR2(100), VORNAME VARCHAR2(100), TITEL VARCHAR2(50), NAMENSZUSATZ VARCHAR2(50), VORSATZWORT VARCHAR2(50)),
    ADRESSE ROW(PLZ VARCHAR2(10), ORT VARCHAR2(100), STRASSE VARCHAR2(100), HAUSNUMMER VARCHAR2(20), ADRZUSATZ VARCHAR2(100), LAND VARCHAR2(3)),
    GEBDATUM ROW(DATUM DATE),
    POSTFACH VARCHAR2(20),
    GESCHLECHT VARCHAR2(1),
    VERSICHERTENID VARCHAR2(12),
    VERSICHERTENART VARCHAR2(1),
    BEGINN_SCHUTZ DATE,
    ENDE_SCHUTZ DATE,
    IK_NUMMER_KT VARCHAR2(9),
    NAME_KT VARCHAR2(100)
);

CREATE TABLE IF NOT EXISTS MSUSER.HAUPTVERSICHERTER (
    KEYID NUMBER(10) PRIMARY KEY,
    VERSICHERUNGSNR VARCHAR2(20)
);

CREATE TABLE IF NOT EXISTS MSUSER.KVK (
    PATIENT NUMBER(10),
    IKNUMMER VARCHAR2(9),
    KASSENBEZEICHNUNG VARCHAR2(100),
    VERSIONEGK VARCHAR2(10),
    GUELTIGKEITKVK DATE,
    EINLESEDATUM DATE
);

CREATE TABLE IF NOT EXISTS MSUSER.ADT_KBA (
    KBA VARCHAR2(10) PRIMARY KEY,
    LANR VARCHAR2(9)
);

CREATE TABLE IF NOT EXISTS MSUSER.MD_EINTRAG (
    ROWNR NUMBER(10) PRIMARY KEY,
    PATIENT NUMBER(10),
    DATUM DATE,
    TYP VARCHAR2(1),
    TYP_EXT VARCHAR2(10),
    ARZTZUORDNUNG VARCHAR2(10),
    TEXT VARCHAR2(4000)
);

CREATE TABLE IF NOT EXISTS MSUSER.VERO_REZEPT (
    KEYID NUMBER(10) PRIMARY KEY,
    PATIENT NUMBER(10),
    PRAXISNR NUMBER(10),
    ERSTELLUNGSDATUM DATE,
    KENNUNG VARCHAR2(10),
    ARBEITSUNFALLDATUM DATE,
    ARBEITSUNFALLORT VARCHAR2(100),
    BVG VARCHAR2(1),
    GEBUEHRENFREI VARCHAR2(1),
    NOCTU VARCHAR2(1),
    SONSTIGERKT VARCHAR2(1),
    SPRECHSTUNDENBEDARF VARCHAR2(1),
    HILFSMITTEL VARCHAR2(1),
    IMPFSTOFF VARCHAR2(1),
    BEGRUENDUNGSPFLICHT VARCHAR2(1),
    UNFALL VARCHAR2(1),
    GRUPPENNR NUMBER(10)
);

CREATE TABLE IF NOT EXISTS MSUSER.VERO_ARZNEI (
    ID NUMBER(10) PRIMARY KEY,
    VEROREZEPT NUMBER(10),
    PZN VARCHAR2(8),
    NAME VARCHAR2(100),
    AUTIDEM VARCHAR2(1),
    DOSIERUNG VARCHAR2(100),
    DARREICHUNGSFORM VARCHAR2(10),
    PREIS NUMBER(10, 2),
    NORMPACKUNG VARCHAR2(2),
    MENGENANGABE NUMBER(10, 2),
    MENGENEINHEIT VARCHAR2(10)
);

MERGE INTO MSUSER.PATIENT KEY (KEYID) VALUES
    (1, 4711, 1, 'Mustermann', 'Erika', 'Dr.', NULL, NULL, NULL, 'Gabler', 'W', DATE '1964-08-12', 'Potsdam', NULL,
     'Hauptstraße', '5', 'Hinterhaus', '10115', 'Berlin', 'Berlin', 'D', '3', NULL, NULL, NULL, NULL,
     '030 1234567', 'privat', '0171 7654321', 'Handy', NULL, NULL, '030 1234568', 'erika@example.org',
     'Lehrerin', 'Grundschule Mitte', 'deutsch', NULL, NULL, '72'),
    (2, 4712, 2, 'Schmidt', 'Max', NULL, NULL, 'von', NULL, NULL, 'M', DATE '1950-01-30', 'Köln', NULL,
     'Gartenweg', '3a', NULL, '50667', 'Köln', 'Nordrhein-Westfalen', 'D', NULL, '1234', '50668', 'Köln', 'D',
     '0221 998877', 'dienstlich', NULL, NULL, NULL, NULL, NULL, NULL,
     'Rentner', NULL, 'deutsch', NULL, NULL, '38'),
    (3, 4713, NULL, 'Weber', 'Kim', NULL, NULL, NULL, NULL, NULL, 'X', DATE '2001-01-01', NULL, NULL,
     'Lindenallee', '7', NULL, '20095', 'Hamburg', 'Hamburg', 'D', NULL, NULL, NULL, NULL, NULL,
     NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,
     NULL, NULL, NULL, NULL, NULL, NULL);

MERGE INTO MSUSER.EGK KEY (PATIENT) VALUES
    (1, NULL, NULL, NULL, NULL, 'W', 'A123456780', '1', DATE '2020-01-01', NULL, '109519005', 'AOK Nordost'),
    (2, NULL, NULL, NULL, NULL, 'M', 'B987654320', '5', DATE '2015-02-01', DATE '2025-12-31', '101575519', 'Techniker Krankenkasse');

MERGE INTO MSUSER.HAUPTVERSICHERTER KEY (KEYID) VALUES
    (1, '123456789'),
    (2, '987654321');

MERGE INTO MSUSER.KVK KEY (PATIENT) VALUES
    (1, '109519005', 'AOK Nordost', '5.2', DATE '2024-12-31', DATE '2021-03-15'),
    (2, '101575519', 'Techniker Krankenkasse', '5.2', DATE '2025-12-31', DATE '2021-05-03');

MERGE INTO MSUSER.ADT_KBA KEY (KBA) VALUES
    ('AB', '123456601'),
    ('CD', '654321601');

-- TYP: A Anamnese, B and G Befund (parsed for measurements), C Patientenangabe, D, * and ?
-- Diagnose, E EKG, F freier Befund, I Impfung, M Medikation, L Labor; X, Y, Z and U other entries.
MERGE INTO MSUSER.MD_EINTRAG KEY (ROWNR) VALUES
    (1, 1, DATE '2021-03-15', 'A', NULL, 'AB', 'Husten seit drei Tagen, kein Fieber'),
    (2, 1, DATE '2021-03-15', 'B', NULL, 'AB', 'Gewicht: 72.3 kg'),
    (3, 1, DATE '2021-03-15', 'D', NULL, 'AB', 'Akute Bronchitis'),
    (4, 1, DATE '2021-03-15', 'M', NULL, 'AB', 'Ibuprofen 400 1-0-1'),
    (5, 1, DATE '2021-03-15', 'U', NULL, 'AB', 'Lunge: leichtes Giemen'),
    (6, 1, DATE '2021-04-20', 'I', NULL, 'AB', 'Influenza-Impfung'),
    (7, 1, DATE '2021-04-20', 'C', NULL, 'AB', 'Heuschnupfen seit der Kindheit'),
    (8, 1, DATE '2021-04-20', 'E', NULL, 'AB', 'Sinusrhythmus, unauffällig'),
    (9, 1, DATE '2021-04-20', '*', NULL, 'AB', 'Zustand nach Appendektomie'),
    (10, 2, DATE '2021-05-03', 'F', NULL, 'CD', 'Haut unauffällig'),
    (11, 2, DATE '2021-05-03', 'G', NULL, 'CD', 'RR: 130/85 mm Hg'),
    (12, 2, DATE '2021-05-03', '?', NULL, 'CD', 'Verdacht auf Hypertonie'),
    (13, 2, DATE '2021-05-03', 'M', NULL, 'CD', 'Ramipril 5 mg 1-0-0'),
    (14, 2, DATE '2021-05-03', 'X', NULL, 'CD', 'Überweisung Kardiologie'),
    (15, 2, DATE '2021-05-03', 'Y', NULL, 'CD', 'Rückruf vereinbart'),
    (16, 2, DATE '2021-05-03', 'Z', NULL, 'CD', 'Befundbericht angefordert'),
    (17, 2, DATE '2021-05-10', 'I', NULL, 'CD', 'Tetanus-Auffrischung'),
    (18, 3, DATE '2021-06-01', 'D', NULL, 'EF', 'Hypothyreose'),
    (19, 3, DATE '2021-06-01', 'L', NULL, 'EF', 'TSH 2,1 mU/l'),
    (20, 3, DATE '2021-06-01', 'D', NULL, 'AB', 'Struma nodosa');

MERGE INTO MSUSER.VERO_REZEPT KEY (KEYID) VALUES
    (1, 1, 1, TIMESTAMP '2021-03-15 10:24:00', 'K', NULL, NULL, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 1),
    (2, 2, 1, TIMESTAMP '2021-05-03 09:10:00', 'K', NULL, NULL, 'N', 'J', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 2);

MERGE INTO MSUSER.VERO_ARZNEI KEY (ID) VALUES
    (1, 1, '01016029', 'Ibuprofen 400', 'N', '1-0-1', 'FTA', 12.45, 'N2', 50, 'St'),
    (2, 2, '00766794', 'Ramipril 5 mg', 'J', '1-0-0', 'TAB', 15.70, 'N3', 100, 'St');
