-- Stand-in for the Epikur practice database (an H2 database kept by the practice software).
-- It holds only the PATIENT table, with exactly the columns that database/epikur/PatientenaktePatient.java
-- reads, and a few patients. Run it through the JDBC URL, e.g.
--   jdbc:h2:mem:epikur;INIT=RUNSCRIPT FROM 'stubs/epikur/epikur.sql'
CREATE TABLE IF NOT EXISTS PATIENT (
    ID BIGINT PRIMARY KEY,
    LASTNAME VARCHAR(100),
    PRENAME VARCHAR(50),
    FIRSTNAME VARCHAR(100),
    TITLE VARCHAR(50),
    NAMEAFFIX VARCHAR(50),
    GENDER INT,
    EXTDATE VARCHAR(8),
    STREET VARCHAR(100),
    NUMBER VARCHAR(20),
    ADDITIONAL VARCHAR(100),
    CITY VARCHAR(100),
    ZIPCODE VARCHAR(10),
    COUNTRY VARCHAR(3),
    POSTBOX VARCHAR(20),
    ZIPCODEPOSTBOX VARCHAR(10),
    COUNTRYPOSTBOX VARCHAR(3),
    CITYPOSTBOX VARCHAR(100),
    EINVERSTAENDNISERKLAERUNG BOOLEAN,
    COMPANY VARCHAR(100)
);
MERGE INTO PATIENT KEY (ID) VALUES
    (1, 'Mustermann', NULL, 'Max', 'Dr.', NULL, 1, '05031972', 'Hauptstraße', '12', NULL, 'Berlin', '10115', 'D', NULL, NULL, NULL, NULL, TRUE, NULL),
    (2, 'Schmidt', 'von', 'Erika', NULL, NULL, 2, '17111985', 'Gartenweg', '3a', 'Hinterhaus', 'Köln', '50667', 'D', '7788', '50668', 'D', 'Köln', FALSE, 'Bäckerei Schmidt'),
    (3, 'Becker', NULL, 'Kim', NULL, NULL, 0, '01012001', 'Lindenallee', '7', NULL, 'Hamburg', '20095', 'D', NULL, NULL, NULL, NULL, FALSE, NULL);
